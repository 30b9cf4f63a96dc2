/*
 * Shows the user's QR card: nickname and circular avatar from AppPrefs, plus a QR image encoding a
 * JSON object of uid, nickname and device id. onCreate sets the layout and header, binds the
 * views, builds the JSON and hands it to generateQrCode. That method writes a 1600 by 1600 image
 * to a timestamped file on a background thread, then decodes the file onto qrImage on the UI
 * thread.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.AppPrefs;
import app.image2.ImageOptions;
import app.network.util.DeviceInfo;
import app.network.util.QrCodeUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelnono.library.widget.RoundImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

import java.io.File;

public class QRActivity extends BaseActivity {
    public Context context = this;
    public ImageView qrImage;
    public RoundImageView headImage;
    public TextView nameText;
    public TextView telText;

    public final void initViews() {
        qrImage = findViewById(R.id.mine_qr_image);
        headImage = findViewById(R.id.main_mine_head);
        nameText = findViewById(R.id.main_mine_name);
        telText = findViewById(R.id.main_mine_tel);
        nameText.setText(AppPrefs.getNickname());
        telText.setText("推广二维码");
        Glide.with(context)
                .load(AppPrefs.getHeadImgUrl())
                .apply(ImageOptions.getInstance().getCircleOptions())
                .into(headImage);
    }

    // Builds the QR image file in the background and shows it once written
    public final void generateQrCode(String content) {
        // The millisecond timestamp gives each call its own file, qr_ plus the time plus .jpg,
        // under the directory from getCacheDirPath, so an earlier image is not overwritten.
        final String imagePath = getCacheDirPath(context) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(() -> {
            // Encoding runs off the main thread; the ic_xxrc mipmap is decoded and passed along
            // with the content, size and target path.
            boolean createResult = QrCodeUtils.generateQrCode(content, 1600, 1600, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_xxrc), imagePath);
            if (createResult) {
                // Views may only change on the UI thread, so the decoded file is posted there;
                // when generation returns false nothing is shown.
                runOnUiThread(() -> qrImage.setImageBitmap(BitmapFactory.decodeFile(imagePath)));
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        setHeader(true, true, "我的二维码", false, "", "", "");
        initViews();

        DeviceInfo deviceInfo = new DeviceInfo(this);
        JSONObject object = new JSONObject();
        object.put("bind_uid", AppPrefs.getUid());
        object.put("nick_name", AppPrefs.getNickname());
        object.put("device_id", deviceInfo.getDeviceId());
        generateQrCode(object.toString());
    }

    /**
     * Uses the app-specific external files directory when storage is mounted, and the internal
     * files directory when it is not or when getExternalFilesDir returns null.
     */
    public final String getCacheDirPath(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                cachePath = external.getAbsolutePath();
            } else {
                cachePath = context.getFilesDir().getAbsolutePath();
            }
        } else {
            cachePath = context.getFilesDir().getAbsolutePath();
        }
        return cachePath;
    }
}
