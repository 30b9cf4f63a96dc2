/*
 * Lets a user file a report. Quick-pick checkboxes build comma-separated text in the edit box, up
 * to four images can be chosen through a permission dialog and an image picker, and a JSON POST
 * sends the report. The phrases offered depend on AppUtils.isUserTypeOne. Chosen images live in
 * two parallel lists, imageItems for the grid adapter and imagePaths for upload, and addImage and
 * the delete listener always change both together. The submit button goes to a SubmitClickListener
 * built with this activity, and uploadImages passes its results to an UploadCallback. submitReport
 * needs reportContent and imageUrls set before it runs, since this class assigns neither.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.http.HttpHelper;
import app.network.util.LogUtil;
import app.network.util.StringUtils;
import app.dialog.AlertDialogBuilder;
import app.image2.CallUtils;
import com.media.picker.select.ImagePicker;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.AppInfoUtils;
import app.network.util.JsonPoster;
import com.shared.app.ui.listener.SubmitClickListener;
import com.shared.app.ui.listener.UploadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.bean.ImageItem;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.adapter.ImagePickerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
  User Report
 */
public class UserReportActivity extends BaseActivity {

    /**
     * Used only as the denominator of the counter text; nothing in this class cuts input to this
     * length.
     */
    public final static int maxContentLength = 300;

    /**
     * Holds the selected quick phrases joined by commas, in the order they were checked. Each
     * checkbox change rewrites it and then copies it into feedbackEdit.
     */
    public StringBuilder content = new StringBuilder();

    /**
     * Parallel to imagePaths: the same index names the same picture in both lists. The adapter is
     * given this list as its data.
     */
    public ArrayList<ImageItem> imageItems;

    public ImagePickerAdapter adapter;

    public EditText feedbackEdit;
    public TextView feedbackHint;
    public TextView countText;

    /**
     * Loading dialog built in initViews; both outcomes in submitReport dismiss it.
     */
    public Dialog progressDialog;

    // 举报内容
    public String reportContent;

    // 图片上传返回的路径
    public StringBuilder imageUrls;

    // 选中的图片路径
    public List<String> imagePaths;

    // 允许最大选择的图片数
    public int maxImageCount = 4;

    /**
     * Built while the activity object is constructed, before onCreate runs, and set on the submit
     * button in initViews.
     */
    public View.OnClickListener submitClickListener = new SubmitClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_report);

        initHeader(true, false, "举报");

        initStatusBar();

        // Two phrase sets: seven boxes when isUserTypeOne is true, five otherwise. Both sets end
        // with the same last phrase.
        LinearLayout Shortcut_phrase_layout = findViewById(R.id.Shortcut_phrase_layout);

        if (AppUtils.isUserTypeOne()) {
            Shortcut_phrase_layout.addView(createPhraseCheckBox("个人简历不真实"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("工作经验或学历不符"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("广告信息"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("索取隐私"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("面试爽约"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("猎头"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("其他"));
        } else {
            Shortcut_phrase_layout.addView(createPhraseCheckBox("公司信息不真实"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("猎头中介虚假职位"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("广告信息"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("不文明语言"));
            Shortcut_phrase_layout.addView(createPhraseCheckBox("其他"));
        }

        Shortcut_phrase_layout.invalidate();

        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        progressDialog = CallUtils.createLoadingDialog(mContext, "正在提交……");
        feedbackEdit = findViewById(R.id.ed_feedback);
        countText = findViewById(R.id.tv_count);
        feedbackHint = findViewById(R.id.feedback_text);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        imageItems = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // maxImageCount is passed to the adapter as its cap. imageItems is shared by reference, so
        // changes made by addImage and the delete listener reach the adapter, which is then
        // refreshed.
        adapter = new ImagePickerAdapter(mContext, imageItems, maxImageCount);
        adapter.setOnItemClickListener(addImageListener);
        adapter.setOnDeleteListener(deleteImageListener);
        adapter.setData(imageItems);
        // Four columns, the same number as maxImageCount.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        TextView btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText("我要投诉");
        btn_sure.setOnClickListener(submitClickListener);
        // Keeps countText in step with the length of the edit box.
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher());
    }

    /**
     * Removes the same index from both lists to keep them aligned. The position from the adapter
     * must be a valid index in imageItems.
     */
    public ImagePickerAdapter.OnPicDeleteListener deleteImageListener = (view, position) -> {
        imageItems.remove(position);
        imagePaths.remove(position);
        adapter.setData(imageItems);
        adapter.notifyDataSetChanged();
    };

    /**
     * 添加图片
     */
    public ImagePickerAdapter.OnPicClickListener addImageListener = (view, position) -> {
        // Only a click reported with position -1 from a logged-in user starts the permission
        // check; any other position does nothing here.
        if (AppUtils.isLoggedIn()) {
            if (-1 == position)
                requestCameraPermission();
        }
    };

    /**
     * 显示图片选择页面
     */
    public void openImagePicker() {
        // Request code 2 is matched in onActivityResult. The picker may return at most the free
        // slots: with one image already chosen, 4 - 1 = 3.
        ImagePicker.selectImages(this, 2, false, maxImageCount - imageItems.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; for request 2, any non-null data has each path in its
        // select_result list added.
        if (requestCode == 2) {
            if (data != null) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("select_result");
                for (String photo : selectedPhotos){
                    addImage(photo);
                }
            }
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {

        // Opens the picker at once only when camera, write-storage and read-storage are all
        // granted; otherwise an explanation dialog comes first.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            //权限已授予，打开图片选择
            openImagePicker();
        } else {

            // Requested only after the user taps the dialog's agree button, under request code 1,
            // which onRequestPermissionsResult checks for.
            final String[] PERMISSIONS = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO};

            //先说明权限用途，同意后再申请
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext).builder();

            builder.setTitle("权限说明");

            String content = "拍照需要获取系统相机、存储、录音的访问权限！";

            builder.setMsg(content);
            builder.setCancelable(false);
            builder.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, 1));
            // The refuse button runs nothing, so no permission request is made.
            builder.setNegativeButton("拒绝", v -> {
            });

            if (builder != null) {
                builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry in grantResults decides the branch; for request code 1 that entry
        // is the camera permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            //申请权限之后打开图片选择
            if (requestCode == 1) {
                openImagePicker();
            }
        } else {

            //用户拒绝了权限申请
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the path to both parallel lists and refreshes the grid; it is called once for each
     * picked photo.
     */
    private void addImage(String result) {

        LogUtil.e("image", "path:" + result);
        ImageItem item = new ImageItem();
        item.path = result;
        imageItems.add(item);
        imagePaths.add(result);
        adapter.setData(imageItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checking appends the phrase to content, with a leading comma if content is not empty;
     * unchecking strips the phrase and tidies the commas. Either way feedbackEdit is overwritten
     * with content, so any text typed directly into the box is replaced.
     */
    private CheckBox createPhraseCheckBox(final String phraseContent) {

        CheckBox phraseCheckBox = new CheckBox(mContext);

        phraseCheckBox.setText(phraseContent);
        phraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String smartMsg = "";
                if (!StringUtils.isEmpty(content.toString())) {
                    smartMsg = String.format(",%s", phraseContent);
                    content.append(smartMsg);
                } else {
                    smartMsg = phraseContent;
                    content.append(smartMsg);
                }
                feedbackEdit.setText(content.toString());
            } else {
                String temp = content.toString();
                Log.e("sp", "temp:" + temp);
                // replace removes every occurrence of the phrase anywhere in content. Example:
                // from "A,B,C", unchecking B gives "A,,C", and the comma passes below turn it into
                // "A,C".
                temp = temp.replace(phraseContent, "");
                // Each pass shrinks a run of n commas to ceil(n/2), so three passes bring runs of
                // up to eight commas down to one: 8, 4, 2, 1.
                temp = temp.replace(",,", ",");
                temp = temp.replace(",,", ",");
                temp = temp.replace(",,", ",");
                // Unchecking the first phrase leaves a leading comma: "A,B" minus A gives ",B",
                // which is trimmed to "B". The next check trims a trailing comma the same way.
                if (temp.startsWith(","))
                    temp = temp.substring(1);
                if (temp.endsWith(","))
                    temp = temp.substring(0, temp.length() - 1);
                Log.e("sp", "temp:" + temp);
                // content is replaced by a new builder holding the cleaned text rather than
                // cleared in place.
                content = new StringBuilder();
                content.append(temp);
                Log.e("sp", "temp:" + content.toString());
                feedbackEdit.setText(content.toString());
            }
        });
        return phraseCheckBox;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint shows only while no image is chosen. This runs on every return to the screen,
        // including after the picker closes.
        if (imageItems.size() > 0)
            feedbackHint.setVisibility(View.GONE);
        else
            feedbackHint.setVisibility(View.VISIBLE);
    }

    /**
     * 提交投诉
     */
    public void submitReport() {

        // reportContent and imageUrls must be set first, and imageUrls must not be null because
        // toString is called on it. model and terminal are fixed values.
        JSONObject o = new JSONObject();

        o.put("uid", AppPrefs.getUid());
        o.put("nickname", AppPrefs.getNickname());
        o.put("content", reportContent);
        o.put("imgUrl", imageUrls.toString());
        o.put("model", 1);
        o.put("ver", AppInfoUtils.getVersionName(mContext));

        // user_type is 2 when isUserTypeOne is true and 1 otherwise.
        if (AppUtils.isUserTypeOne()) {
            o.put("user_type", 2);
        } else {
            o.put("user_type", 1);
        }

        o.put("terminal", 3);

        // The callback receives the raw response text and reads its integer code field.
        JsonPoster.postJson("FeedBackController/doUserReportMain", o.toJSONString(), str -> {
            LogUtil.e("hahaha", "report：" + str);
            // Only code 0 shows the success dialog, whose close button dismisses the loading
            // dialog and finishes the screen. Any other code dismisses it and shows an error.
            if (JSON.parseObject(str).getIntValue("code") == 0) {
                AlertDialogBuilder builder = new AlertDialogBuilder(mContext).builder();
                builder.setMsg(String.format("%s", "投诉成功\n我们会尽快处理！"));
                builder.setCancelable(false);
                builder.setPositiveButton("关闭", view -> {
                    progressDialog.dismiss();
                    finish();
                });

                if (builder != null) {
                    builder.show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(mContext, "投诉失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImages(List<String> imagePaths) {

        // Form fields sent with the files: a fixed types value and the current uid.
        HashMap<String, String> params = new HashMap<>();
        params.put("types", "8");
        params.put("uid", AppPrefs.getUid());

        // Results go to an UploadCallback built with this activity.
        HttpHelper.upload("", params, imagePaths, new UploadCallback(this));
    }

    /**
     * 监听输入并显示字数
     */
    private class FeedbackTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            // Example: with 12 characters typed, the counter shows "12/300".
            countText.setText(String.format("%s/%s", arg0.length(), maxContentLength));
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

    }

    /**
     * Empty override, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
