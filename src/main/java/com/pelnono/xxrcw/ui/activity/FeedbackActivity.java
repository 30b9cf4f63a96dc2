/*
 * Collects a feedback message with up to four attached images and sends it, and offers shortcuts
 * to contact support by phone, QQ or WeChat. Images arrive from the camera screen (request 99),
 * the gallery picker (request 2) or the preview-and-delete screen (request 101), and
 * onActivityResult routes each result either into addImage or into a rebuild of the lists.
 * addImage and the preview branch keep imageItems, the adapter's data, in step with imagePaths,
 * the files sent on upload. Submitting reads the trimmed text and shows a loading dialog. It then
 * uploads the images with the text as form fields, or posts a JSON body when nothing is attached.
 * Camera access goes through a runtime permission request, and a full grant in
 * onRequestPermissionsResult opens the camera directly.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.network.util.AppInfoUtils;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.config.AppConfig;
import app.image2.AppPrefs;
import app.image2.CallUtils;
import com.pelnono.xxrcw.ui.adapter.ImagePickerAdapter;
import app.ui.listener.FeedbackResponseCallback;
import app.ui.listener.FeedbackUploadCallback;
import app.net.http.HttpHelper;
import com.media.picker.select.ImagePicker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.application.JGApplication;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.ImagePreviewDelActivity;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.bean.ImageItem;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements ImagePickerAdapter.OnPicClickListener {
    public EditText content;
    public TextView tvCount;
    public TextView feedbackText;
    /**
     * Caps the attachment count: it goes to the adapter and to JGApplication.imageSelectLimit,
     * while the gallery request repeats the same figure as a literal 4.
     */
    public int maxImageCount = 4;//图片最多能加载的张数
    public int currentIndex = 0;
    /**
     * Absolute file paths of attached images, in the order they were added; a non-empty list
     * switches submission from the JSON post to the multipart upload.
     */
    public List<String> imagePaths;
    public ImagePickerAdapter imageAdapter;
    /**
     * Adapter data source; it grows in addImage and is cleared and refilled from the preview
     * screen's result.
     */
    public ArrayList<ImageItem> imageItems;
    /**
     * Read as the captured photo when a request-100 result returns RESULT_OK; that branch adds
     * nothing while it is null.
     */
    public File photoFile;
    /**
     * Loading dialog shown on submit, kept in a field rather than a local so it outlives the click
     * handler.
     */
    public Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setHeader(true, true, "意见反馈", false, "", "", "");

        content = (EditText) findViewById(R.id.ed_feedback);
        tvCount = ((TextView) findViewById(R.id.tv_count));
        feedbackText = ((TextView) findViewById(R.id.feedback_text));
        findViewById(R.id.service_telephone).setOnClickListener(v -> {
            //直接拨号 编辑后再拨号
            showServicePhoneDialog();
        });

        findViewById(R.id.service_qq).setOnClickListener(v -> {
            //客服QQ
            openQQChat();
        });
        findViewById(R.id.service_wx).setOnClickListener(v -> {
            //客服微信
            openWeChat();
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        imageItems = new ArrayList<>();
        imagePaths = new ArrayList<>();

        // Stores the limit in a static field on JGApplication, so it is shared process-wide rather
        // than held per screen.
        JGApplication.imageSelectLimit = maxImageCount;
        imageAdapter = new ImagePickerAdapter(mContext, imageItems, maxImageCount);
        // The adapter is handed this same list instance, which later code mutates in place before
        // refreshing it.
        imageAdapter.setData(imageItems);
        imageAdapter.setOnItemClickListener(this);
        // Four columns, one per possible attachment.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);

        //提交意见
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            // Trimmed, so a message of only spaces counts as empty and shows the prompt toast
            // instead of sending a request.
            final String s = content.getText().toString().trim();
            if (!StringUtils.isEmpty(s)) {
                // The dialog is shown before either request path starts, so both the upload and
                // the JSON post run with it on screen.
                mDialog = CallUtils.createLoadingDialog(mContext, getString(R.string.creating_msg));
                mDialog.show();
                if (imagePaths != null && imagePaths.size() > 0) {
                    uploadFeedback(imagePaths, s);
                } else {
                    // This local shadows the content EditText field, so from here to the post call
                    // content means the JSON body.
                    JSONObject content = new JSONObject();
                    content.put("uid", AppPrefs.getUid());
                    content.put("nickname", AppPrefs.getNickname());
                    content.put("content", s);

                    // The body goes out as a JSON string, and the response is handled by
                    // FeedbackResponseCallback, which is given this activity.
                    JsonPoster.postJson(ControllerPaths.feedBackPath, content.toJSONString(), new FeedbackResponseCallback(FeedbackActivity.this));
                }
            } else {
                Toast.makeText(mContext, "留下你宝贵的意见吧", Toast.LENGTH_SHORT).show();
            }
        });
        content.addTextChangedListener(new CountTextWatcher());
    }

    private class CountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the typed length against 300; for example, 12 characters gives "12/300". The
            // watcher only displays the count and does not block input past 300.
            tvCount.setText((String.format("%s/%s", s.length(), 300)));
        }
    }

    /**
     * 打开图片选择
     */
    public final void showImageSourceDialog() {
        final AlbumSelectionDialog menuSelect = new AlbumSelectionDialog(mContext);
        menuSelect.builder();
        menuSelect.setCancelable(true);
        menuSelect.setCanceledOnTouchOutside(true);
        menuSelect.setTitle("请选择图片来源，拍照或从相册选择");
        // Taking a photo goes through openCamera, so the permission check applies before the
        // camera screen opens.
        menuSelect.addSheetItem("拍照", AlbumSelectionDialog.SheetItemColor.Blue, item -> {
            openCamera();
        });
        menuSelect.addSheetItem("从相册选择", AlbumSelectionDialog.SheetItemColor.Blue, item -> {
            // Request code 2 matches the gallery branch of onActivityResult. The last argument is
            // the remaining room: with one image attached, 4 - 1 lets the picker return up to 3.
            ImagePicker.selectImages(FeedbackActivity.this, 2, false, 4 - imagePaths.size());
        });
        menuSelect.show();
    }

    public final void openCamera() {
        // If any one of the three permissions is missing, all three are requested together with
        // code 1, and the camera then opens only from onRequestPermissionsResult or on a later
        // tap.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
            Toast.makeText(mContext, "请在应用管理中打开“相机,读写存储,录音”访问权限！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(mContext, CameraActivity.class);
            // Request code 99 matches the camera branch of onActivityResult, which also expects
            // resultCode 99 rather than RESULT_OK.
            startActivityForResult(intent, 99);
        }
    }

    /**
     * 显示客服电话选择
     */
    public final void showServicePhoneDialog() {
        String telephone = getResources().getString(R.string.serviceTel);
        String[] phone = {"直接呼叫", "呼叫前编辑"};
        AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext);
        dialog.builder();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(String.format("打电话联系 %s", telephone));
        dialog.addSheetItem(phone[0], AlbumSelectionDialog.SheetItemColor.Blue, item -> {
            // ACTION_CALL places the call without further confirmation and needs CALL_PHONE. When
            // that is missing, permission is requested with code 2 and this tap ends. The user
            // must pick the item again after granting, because onRequestPermissionsResult acts
            // only on code 1.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Dashes are stripped from the resource number; for example, "12-34" becomes
            // "tel:1234".
            Uri data = Uri.parse(String.format("tel:%s", telephone.replace("-", "")));
            intent.setData(data);
            startActivity(intent);

        });
        dialog.addSheetItem(phone[1], AlbumSelectionDialog.SheetItemColor.Blue, item -> {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user can edit it
            // and no permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(String.format("tel:%s", telephone.replace("-", "")));
            intent.setData(data);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * 打开qq聊天
     */
    public final void openQQChat() {
        String qq = getResources().getString(R.string.serviceQQ);
        String url;
        // QQ is checked first and TIM second; both receive the same mqqwpa chat URI carrying the
        // service account from resources.
        if (AppInfoUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
            url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (AppInfoUtils.isAppInstalled(mContext, "com.tencent.tim")) {
            url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Toast.makeText(mContext, "未安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开微信
     */
    public final void openWeChat() {
        // AppConfig.sessionId is passed as the app id; the API object is used here only to test
        // whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConfig.sessionId, false);
        //判断是否安装微信
        if (api.isWXAppInstalled()) {
            Uri uri = Uri.parse("weixin://");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches are tested in order, so a request-100 result with RESULT_OK is taken by the
        // photoFile branch before the resultCode 1004 branch is reached.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Each path chosen in the gallery is appended through addImage, so imageItems and
            // imagePaths grow together.
            ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
            for (String selectItem : selectPaths) {
                addImage(selectItem);
            }
        } else if (requestCode == 99 && resultCode == 99) {
            // 拍照或者录像的返回
            if (null != data) {
                String takeImage = data.getStringExtra("take_photo");
                DebugLog.logError("image", "拍照图片的path：" + takeImage);
                addImage(takeImage);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (photoFile != null) {
                String path = photoFile.getAbsolutePath();
                Log.e("onActivityForResult", "拍照的路径：" + path);
                addImage(path);
            }
        } else if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    imageItems.addAll(images);
                    imageAdapter.setData(imageItems);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imageItems.clear();
                    imageItems.addAll(images);
                    imagePaths.clear();
                    for (ImageItem image : images) {
                        imagePaths.add(image.path);
                    }
                    imageAdapter.setData(imageItems);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume also runs after each result screen returns, the hint hides once any
        // image is attached and reappears when all are deleted.
        if (imageItems.size() > 0) {
            feedbackText.setVisibility(View.GONE);
        } else {
            feedbackText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从相册和拍照中获得的pic地址添加到adapter数据源
     *
     * @param pic 路径
     */
    public final void addImage(String pic) {
        DebugLog.logError("image", "path:" + pic);
        ImageItem imageItem = new ImageItem();
        imageItem.path = pic;
        imageItems.add(imageItem);
        imagePaths.add(pic);
        // setData receives the same list instance, and notifyDataSetChanged then forces the grid
        // to redraw.
        imageAdapter.setData(imageItems);

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 上传反馈
     */
    public final void uploadFeedback(List<String> images, String content) {
        // Uses the same uid, nickname and content keys as the JSON path, sent as form fields along
        // with the image files; the response goes to FeedbackUploadCallback.
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", AppPrefs.getUid());
        params.put("nickname", AppPrefs.getNickname());
        params.put("content", content);
        HttpHelper.upload(ServerUrls.feedBackImageUploadUrl, params, images, new FeedbackUploadCallback(FeedbackActivity.this));
    }

    @Override
    public void onPicClick(View itemView, int position) {
        // Clicks are ignored whenever AppUtils.isActionAllowed returns false.
        if (AppUtils.isActionAllowed(mContext)) {
            // Position -1 opens the image source choice. Any other position opens the preview
            // screen at that index with request code 101, whose result returns through the 1005
            // branch.
            if (-1 == position) {
                showImageSourceDialog();
            } else {
                Intent intent = new Intent(FeedbackActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getDisplayData());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, 101);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The length check guards the three indexes read. All three entries must be granted,
            // matching the three permissions requested in openCamera, before the camera starts
            // with request code 99.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, CameraActivity.class);
                startActivityForResult(intent, 99);
            } else {
                // Permission Denied
                Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static accessor that returns the activity's mContext to classes holding a FeedbackActivity
     * reference.
     */
    public static Context getContext(FeedbackActivity activity) {
        return activity.mContext;
    }
}
