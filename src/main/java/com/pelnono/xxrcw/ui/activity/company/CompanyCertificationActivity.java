/*
 * Lets a company user view their stored certificate image, pick a new license image from the
 * camera or the album, and upload it. Tapping the image opens ImageViewActivity with the stored
 * certificate, and the first such tap subscribes to head-image change events. Tapping the upload
 * area opens a source dialog. The camera path runs openCamera, then checkCameraPermission, then
 * takePhoto, with the result returned under request code 100. The album path returns its result
 * under request code 2. Both paths end in showImage, which previews the picked file and sets
 * selectedImages for the submit button. canUpload is shared by all three click paths: once a
 * change event arrives it turns false and blocks picking and submitting.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.DebugLog;
import app.network.util.AppUtils;
import app.chat.util.BitmapLoader;
import app.constants.ExtraKeys;
import app.constants.ActionConstants;
import app.constants.ServerUrls;
import app.image2.ImageOptions;
import app.image2.AppPrefs;
import app.image2.ToastUtils;
import app.net.http.HttpHelper;
import app.company.callback.ImageUploadCallback;
import com.media.picker.select.ImagePicker;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.liveevent.HeadImgEntity;
import com.pelnono.xxrcw.ui.activity.ImageViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业认证页面
 */

public class CompanyCertificationActivity extends BaseActivity {
    public ImageView headImage;
    public LinearLayout uploadLayout;
    public Button submitButton;
    /**
     * Null until showImage runs; after that it holds exactly one path, the most recently picked
     * image.
     */
    public List<String> selectedImages;
    /**
     * Starts true and is only set false by the head-image event observer.
     */
    public boolean canUpload = true;
    /**
     * Set by takePhoto just before the camera starts, and read back when the result with code 100
     * arrives.
     */
    public File photoFile;
    /**
     * Opens the same source dialog as the upload area.
     */
    public View.OnClickListener albumClickListener = v -> showPickDialog();
    public TextView uploadProgress;
    /**
     * The path of the image most recently shown by showImage.
     */
    public String imagePath = "";
    /**
     * Guards the event observer so that repeated taps on the image register it only once.
     */
    public boolean headImgObserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_certification);
        initViews();
    }

    public final void initViews() {
        headImage = findViewById(R.id.img);
        uploadLayout = findViewById(R.id.uploadImage_ly);
        submitButton = findViewById(R.id.submit);
        uploadProgress = findViewById(R.id.tv_upload_process);
        setHeader(true, false, "", false, "", "", "");
        String name = AppPrefs.getCertiName();
        DebugLog.logError("", name + "======" + AppPrefs.getCertiUrl());
        // Glide loads the stored certificate URL into headImage.
        com.bumptech.glide.Glide.with(mContext).load(AppPrefs.getCertiUrl()).apply(ImageOptions
                .getInstance().getPlainOptions( R.drawable.ic_image)).into(headImage);
        AppPrefs.getCertiUrl();
        headImage.setOnClickListener(v -> {
            String certiName = AppPrefs.getCertiName();
            // With no stored certificate name, tapping only shows a toast; the viewer is not
            // opened and no observer is registered.
            if (certiName == null || certiName.equals("")) {
                ToastUtils.showToast(mContext, "");
            } else if (AppUtils.isActionAllowed(mContext)) {
                // 图片大图浏览监听事件:
                if (!headImgObserved) {
                    // The flag is set before observe so that later taps skip registration;
                    // observe(this) ties the observer to this activity's lifecycle.
                    headImgObserved = true;
                    LiveEventBus.get(ActionConstants.modifyHeadImgAction, HeadImgEntity.class).observe(CompanyCertificationActivity.this, newHeadPicItemEntity -> {
                        DebugLog.logError("image", "path:::::" + newHeadPicItemEntity.getUrl());
                        headImage.setImageBitmap(BitmapLoader.loadRotatedBitmap(newHeadPicItemEntity.getUrl()));
                        AppPrefs.setCertiUrl(newHeadPicItemEntity.getUrl());
                        // After a change event replaces the image, both the upload area and the
                        // submit button check canUpload and refuse further uploads.
                        canUpload = false;
                    });
                }
                // The bean carries the uid, the stored certificate URL, its name and type to
                // ImageViewActivity.
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                GeneralEntity.ImageEntity bean = new GeneralEntity.ImageEntity();
                bean.setUid(AppPrefs.getUid());
                bean.setUpperActivity(ExtraKeys.mainActivityKey);
                bean.setUrl(AppPrefs.getCertiUrl());
                bean.setType(ServerUrls.certImageType);
                bean.setFilename(AppPrefs.getCertiName());
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.serializableKey, bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The tap does nothing once canUpload is false.
        uploadLayout.setOnClickListener(v -> {
                // showPickDialog makes the tap check itself; a second check here would refuse it
                if (canUpload) {
                    showPickDialog();
                }
        });
        submitButton.setOnClickListener(v -> {
            // Submission needs, in order, isActionAllowed to pass, canUpload to be true, and at
            // least one selected path; each failed check below gives its own toast.
            if (AppUtils.isActionAllowed(mContext)) {
                if (canUpload) {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        uploadImages(selectedImages);
                    } else {
                        Toast.makeText(mContext, "请选择图片再上传", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "图片已上传，请等待审核", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows nothing when AppUtils.isActionAllowed returns false; otherwise shows a cancelable
     * sheet whose first item starts the camera path and whose second starts ImagePicker.
     */
    public final void showPickDialog() {
        if (AppUtils.isActionAllowed(mContext)) {
            // 弹出菜单监听事件：
            AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext);
            dialog.builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("请选择图片来源，拍照或从相册选择");
            dialog.addSheetItem("",
                    AlbumSelectionDialog.SheetItemColor.Blue,
                    v -> openCamera()
            );
            dialog.addSheetItem("",
                    AlbumSelectionDialog.SheetItemColor.Blue,
                    v -> ImagePicker.selectImages(CompanyCertificationActivity.this, 2, true, 1));
            dialog.show();
        }
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        // The photo is written to external storage, so capture needs the storage mounted;
        // resolveActivity returns null when no app can handle image capture.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                checkCameraPermission();
            } else {
                Toast.makeText(mContext, "No system camera found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏上传进度
     */
    public final void hideUploadProgress() {
        // The progress label is hidden 1000 ms later on the main thread, so the final progress
        // text stays visible briefly.
        new Handler().postDelayed(() -> uploadProgress.setVisibility(View.GONE), 1000);
    }

    /**
     * 检查存储权限
     */
    public void checkCameraPermission() {
        // The check is for storage write permission, not camera permission, because takePhoto
        // writes into external storage; before Android M that permission is granted at install, so
        // the photo is taken directly.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * 拍照获取图片
     */
    public final void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new file named after the current time in milliseconds under
        // Pictures, so earlier photos are not overwritten.
        photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Pictures/" + System.currentTimeMillis() + ".jpg");
        // 将File对象转换为Uri并启动照相程序
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mContext, "", photoFile);//通过FileProvider创建一个content类型的Uri
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);    //将拍取的照片保存到指定URI
        // Request code 100 is the case in onActivityResult that reads photoFile back.
        startActivityForResult(takePhotoIntent, 100);
    }

    public final void uploadImages(List<String> files) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", AppPrefs.getUid());
        // Sends the uid plus the selected file paths; ImageUploadCallback receives the outcome.
        HttpHelper.upload(ServerUrls.companyLicenseUploadUrl, params, files, new ImageUploadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2://相册选择
                if (resultCode == RESULT_OK) {
                    // Only the first path under "select_result" is used; an empty list would throw
                    // here.
                    ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                    String mSelectPath = selectList.get(0);
                    Log.e("onActivityForResult", "选择的图片路径mSelectPath：" + mSelectPath);
                    showImage(mSelectPath);
                }
                break;
            case 100://拍照获取图片
                if (resultCode == RESULT_OK) {
                    // photoFile is only non-null if takePhoto ran in this activity instance.
                    if (photoFile != null) {
                        // 获取图片路径
                        String path = photoFile.getAbsolutePath();
                        Log.e("onActivityForResult", "拍照的路径：" + path);
                        showImage(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示图片并获取存在本地的路径
     */
    public final void showImage(String mSelectPath) {
        Bitmap bm = BitmapLoader.loadRotatedBitmap(mSelectPath);
        headImage.setImageDrawable(new BitmapDrawable(this.getResources(), bm));
        imagePath = mSelectPath;
        // 存入手机
        AppPrefs.setHeadImgUrl(mSelectPath);
        List<String> datas = new ArrayList<>();
        datas.add(mSelectPath);
        // The selection is replaced by a new one-element list, so submitting uploads only the
        // latest picked image.
        selectedImages = datas;
        HeadImgEntity newHeadPicItemEntity = new HeadImgEntity();
        newHeadPicItemEntity.setUrl(mSelectPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 1 retries the photo; a denial, an empty result or any
        // other code shows the storage-permission toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(mContext, "需要存储权限", Toast.LENGTH_SHORT).show();
        }
    }
}
