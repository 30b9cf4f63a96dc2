/*
 * QR code scan screen built on BaseCaptureActivity. It sets up a header with a back action,
 * colours the status and navigation bars, supplies the preview SurfaceView and attaches the camera
 * manager to the scanner overlay on each resume. A decoded code is posted as a String on
 * qrCodeScanningAction, and then the screen closes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.Result;

import app.constants.ActionConstants;
import app.ui.picker2.StatusBarTint;

import com.google.zxing.client.android.AutoScannerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;

/**
 * 扫一扫   界面
 */

public class WeChatCaptureActivity extends BaseCaptureActivity {
    /**
     * Assigned in onCreate after the content view is set.
     */
    public SurfaceView previewView;
    public AutoScannerView autoScannerView;
    public static final String TAG = "WeChatCaptureActivity";

    /**
     * Shared by the back button and the left title, and both finish the activity.
     */
    public View.OnClickListener backClickListener =new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Shows only the back button and the left title, and hides the centred title, the commit
     * button and both right images of the shared header layout.
     */
    public final void initHeader(){
        ImageButton backBt;
        TextView titleText;
        backBt = (ImageButton) findViewById(R.id.xxrc_header_back);
        backBt.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.xxrc_header_title_left);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("二维码扫描");
        backBt.setOnClickListener(backClickListener);
        titleText.setOnClickListener(backClickListener);
        findViewById(R.id.xxrc_header_title).setVisibility(View.GONE);
        findViewById(R.id.xxrc_header_commit_btn).setVisibility(View.GONE);
        findViewById(R.id.xxrc_head_img_r1).setVisibility(View.GONE);
        findViewById(R.id.xxrc_head_img_r2).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_capture);
        initHeader();
        applyStatusBarStyle();
        applyNavigationBarStyle();
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
    }

    /**
     * Uses the native status bar colour from Lollipop and StatusBarTint on KitKat. Older versions
     * are left unchanged.
     */
    public final void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appBaseColorBlue));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                StatusBarTint statusBarHelper = new StatusBarTint(WeChatCaptureActivity.this);
                statusBarHelper.setStatusBarColor(getResources().getColor(R.color.appBaseColorBlue));
            }
        }
    }

    @TargetApi(21)
    public final void applyNavigationBarStyle() {
        // @TargetApi only silences lint, so this check is what keeps setNavigationBarColor off
        // pre-Lollipop devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getResources().getColor(R.color.appBaseColorBlue));
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraManager is inherited from BaseCaptureActivity and is passed to the overlay again
        // on every resume.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a view lookup if called before onCreate has assigned previewView.
        return previewView == null ? (SurfaceView) findViewById(R.id.preview_view) : previewView;
    }

    @Override
    public void dealDecode(Result result, Bitmap bitmap, float scaleFactor) {
        Log.i(TAG, "dealDecode ~~~~~ " + result.getText() + " " + bitmap + " " + scaleFactor);
        playBeepSoundAndVibrate(true, false);
        LiveEventBus.get(ActionConstants.qrCodeScanningAction, String.class).post(result.getText());
        finish();
    }


}
