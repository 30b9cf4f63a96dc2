/*
 * Shows the image described by a serialized entity from the launching intent and lets the user
 * replace it with a camera shot or an album pick, then uploads it. onCreate loads the current
 * image, picks the upload URL and datatype from the entity type, and wires the header's commit
 * button to a source-selection dialog. Camera or album results come back through onActivityResult
 * into setImagePath, which shows the bitmap, stores the path, calls uploadImages and broadcasts
 * the path on LiveEventBus. The upload callback reaches the status text, context and delayed
 * hiding through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.chat.util.BitmapLoader;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.image2.AppPrefs;
import app.image2.ImageOptions;
import app.network.util.StringUtils;
import app.ui.listener.ImageUploadCallback;
import app.ui.listener.ImageUploadProgressListener;
import app.dialog.AlertDialogBuilder;
import app.net.http.HttpHelper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.liveevent.HeadImgEntity;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 全屏幕显示图片
 */
public class ImageViewActivity extends BaseActivity {
    public ImageView imageView ;
    //提交按钮监听
    public View.OnClickListener uploadClickListener = view -> {
        // The dialog opens only when AppUtils.isActionAllowed agrees for this context; otherwise
        // the tap does nothing.
        if (AppUtils.isActionAllowed(mContext)) {
            showAlbumSelectionDialog();
        }
    };
    //跳转传入的图片实体
    public GeneralEntity.ImageEntity imageEntity  ;
    //是否自动弹出图片来源选择
    public boolean autoOpenAlbum = false ;
    // 获取原始图片的路径

    public String imagePath = "";

    /**
     * Status line for upload progress; it is hidden one second after completion through
     * hideUploadProcessDelayed.
     */
    public TextView uploadProcessText ;

    /**
     * 拍照保存的文件
     */
    public File photoFile ;
    /**
     * Request code checked in onActivityResult for album results, which arrive as a
     * 'select_result' string list.
     */
    private final int IMAGE_REQUEST_CODE = 2 ;
    /**
     * Request code for CameraActivity; its result branch also expects this same value as the
     * result code, not RESULT_OK.
     */
    private final int IMAGE_REQUEST_CAMERA= 99 ;

    /**
     * Both are chosen in onCreate from the entity type and stay empty strings for an unrecognized
     * type.
     */
    public String uploadUrl ;
    public String datatype ;
    /**
     * 隐藏进度条
     */
    public final void hideUploadProcessDelayed(){
        // A Handler built with no arguments posts to the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread; the text disappears 1000 ms later.
        new Handler().postDelayed(() -> {
            uploadProcessText.setVisibility(View.GONE);
        },1000);
    }
    /**
     * 提交至服务器
     */
    public final void uploadImages(List<String> picPaths){
        //提交参数键值对
        HashMap<String,String> params = new HashMap<>() ;
        // Form fields sent with the files: the uid of the entity being edited and the datatype
        // chosen in onCreate.
        params.put("uid",imageEntity.getUid());//key
        params.put("datatype",datatype);//key
        //提交文件,支持多个文件上传
        ImageUploadProgressListener myProgressListener = new ImageUploadProgressListener(this);
        // Success and failure are handled by ImageUploadCallback, which reaches back into this
        // activity through the static accessors.
        HttpHelper.upload(uploadUrl,params,picPaths,new ImageUploadCallback(this));
    }


    /**
     * 显示相册选择对话框
     */
    public final void showAlbumSelectionDialog(){
        AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择图片来源，拍照或从相册选择");
        // Taking a photo goes through openCamera, which checks permissions before starting
        // CameraActivity.
        dialog.addSheetItem("拍照", AlbumSelectionDialog.SheetItemColor.Blue, (which) -> {
            openCamera();
        });
        dialog.addSheetItem("从相册选择", AlbumSelectionDialog.SheetItemColor.Blue, (which) -> {
            // The album result is read in onActivityResult under IMAGE_REQUEST_CODE.
            com.media.picker.select.ImagePicker.selectImages(this,2,true,1);
        });
        dialog.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three routes all end in setImagePath: album selection (code 2 with RESULT_OK),
        // CameraActivity (code and result both 99, path in 'take_photo'), and request 100 with
        // RESULT_OK, which uses photoFile.
        if(requestCode == IMAGE_REQUEST_CODE&&resultCode== Activity.RESULT_OK){
            ArrayList<String> selectList= data.getStringArrayListExtra("select_result");
            // Only the first selected path is used.
            setImagePath(selectList.get(0));
        }else if(requestCode == IMAGE_REQUEST_CAMERA&&resultCode== IMAGE_REQUEST_CAMERA ){
            // A camera result without data is ignored.
            if (data!= null){
                String path = data.getStringExtra("take_photo");
                DebugLog.logError("image" , "拍照图片的path："+path);
                setImagePath(path);
            }
        }else if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            // photoFile must be assigned before this result arrives; when it is null the result is
            // dropped.
            if (photoFile != null){
                String strPath = photoFile.getAbsolutePath();
                Log.e("onActivityForResult", "拍照的路径：" + strPath);
                setImagePath(strPath);
            }
        }
    }
    /*
     * 打开相机，缺少权限时先说明并申请权限
     */
    public final void openCamera() {
        Intent intent;
        // Camera, external-storage write and audio recording must all be granted to go straight to
        // CameraActivity; if any one is missing, the explanation dialog is shown instead.
        if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(mContext,Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
            intent = new Intent(mContext, CameraActivity.class);
            startActivityForResult(intent,IMAGE_REQUEST_CAMERA);
        }else {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mContext);
            alertDialogBuilder.builder();
            alertDialogBuilder.setTitle("权限申请说明");
            alertDialogBuilder.setMsg("上传照片需要获取“相机，读写存储、录音”等访问权限，建议开启！");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("同意权限",v -> {
                // Request code 1 is the one onRequestPermissionsResult checks before launching the
                // camera.
                android.support.v4.app.ActivityCompat.requestPermissions((Activity)mContext,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO},1);
            });
            alertDialogBuilder.setNegativeButton("拒绝权限",v -> {
                Toast.makeText(mContext,"用户拒绝权限",Toast.LENGTH_SHORT).show();
            }) ;
            alertDialogBuilder.show();
            // This toast shows alongside the dialog, whichever button is pressed later.
            Toast.makeText(mContext, "请在应用管理中打开“相机,读写存储,录音”访问权限！", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1){
            // Needs at least three results with the first three granted, matching the three
            // permissions in the order requested; a partial grant or an empty result array takes
            // the refusal branch.
            if (grantResults.length > 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
                // Starts the camera directly with IMAGE_REQUEST_CAMERA, without rechecking
                // permissions as openCamera does.
                Intent intent = new Intent(mContext, CameraActivity.class);
                startActivityForResult(intent,IMAGE_REQUEST_CAMERA);
            }else {
                Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 设置路径并提交更新
     * @param path 路径
     */
    public final void setImagePath(String path) {
        DebugLog.logError("image","path:"+path);

        //更新头像
        Bitmap bitmap = BitmapLoader.loadRotatedBitmap(path);
        // The bitmap is loaded from the local file and shown at once, before any upload result.
        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        imagePath = path ;
        // The local file path, not a server address, is what gets saved here and broadcast below.
        AppPrefs.setHeadImgUrl(path);
        List<String> picPaths = new ArrayList<>();
        picPaths.add(path);
        uploadImages(picPaths);

        /*
          实时更新头像
         */
        HeadImgEntity liveData =  new HeadImgEntity() ;
        liveData.setUrl(path);
        // Posted unconditionally right after uploadImages returns, so subscribers to
        // modifyHeadImgAction get the local path whatever the upload outcome.
        LiveEventBus.get(ActionConstants.modifyHeadImgAction, HeadImgEntity.class).post(liveData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        /**
         * 获取跳转参数
         */
        Bundle bundle = getIntent().getExtras();
        // requireNonNull makes a launch without extras fail here with NullPointerException; the
        // entity supplies the image, uid and upload type.
        this.imageEntity = (GeneralEntity.ImageEntity)Objects.requireNonNull(bundle).getSerializable(ExtraKeys.serializableKey);
        autoOpenAlbum = getIntent().getBooleanExtra(ExtraKeys.boolBundleFlag,false);
        /**
         * 标题栏
         */
        setHeader(true ,true,"图片预览",true,"上传照片","","");
        /*
        view结构
         */
        imageView = (ImageView) findViewById(R.id.iv) ;
        // A non-empty filename decides that an image exists, but the image itself is loaded from
        // getUrl(), using the plain options built around ic_image.
        if (!StringUtils.isEmpty(imageEntity.getFilename())){
            //从网络加载图片
            com.bumptech.glide.Glide.with(mContext)
                    .load(imageEntity.getUrl())
                    .apply(ImageOptions.getInstance().getPlainOptions(R.drawable.ic_image))
                    .into(imageView);
        }else {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.default_image));
            Toast.makeText(mContext,"暂无头像 去上传吧",Toast.LENGTH_SHORT).show();
        }

        /**
         * 业务判断
         */
        //上传进度
        uploadProcessText = (TextView) findViewById(R.id.tv_upload_process) ;
        //设置上传照片点击事件
        commitButton.setOnClickListener(uploadClickListener);

        // The entity type selects endpoint and datatype for personal photo, company logo or
        // company license; the constant is the receiver of equals, so a null type falls through to
        // the empty default.
        if (ServerUrls.personalSignType.equals(imageEntity.getType())){
            uploadUrl = ServerUrls.personalImgUploadUrl ;
            datatype = ControllerPaths.ProfileMethods.updatePersonalPhotoMethod;
        }else if (ServerUrls.companySignType.equals(imageEntity.getType())){
            uploadUrl = ServerUrls.companyLogoUploadUrl ;
            datatype = ControllerPaths.ProfileMethods.updateCompanyLogoMethod;
        }else if (ServerUrls.certImageType.equals(imageEntity.getType())){
            uploadUrl = ServerUrls.companyLicenseUploadUrl ;
            datatype = ControllerPaths.ProfileMethods.uploadCompanyLicenseImgMethod;
        }else {
            uploadUrl = "" ;
            datatype = "" ;
        }
        // Auto-open shows the source dialog directly, without the isActionAllowed check the button
        // applies.
        if (autoOpenAlbum){
            showAlbumSelectionDialog();
        }
    }

    // Accessors used by the upload callback and progress listener
    public static TextView getStatusText(ImageViewActivity activity) {
        return activity.uploadProcessText;
    }

    /**
     * Returns the mContext inherited from the base class rather than the activity reference
     * itself.
     */
    public static Context getToastContext(ImageViewActivity activity) {
        return activity.mContext;
    }

    /**
     * Called when an upload finishes; the status text then stays visible for one more second.
     */
    public static void onUploadComplete(ImageViewActivity activity) {
        activity.hideUploadProcessDelayed();
    }
}
