/*
 * Shows one image full screen under a black status bar. The URI in the "image" intent extra is
 * loaded by Glide into a ZoomImageView, and tapping the image, its container or the close button
 * finishes the activity.
 */
package com.pelnono.xxrcw.ui.activity;

import android.support.v7.app.AppCompatActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import app.image2.ImageOptions;
import app.ui.picker2.StatusBarTint;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.widget.ZoomImageView;

public class SpaceImageDetailActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop the window colours the status bar itself. On KitKat only StatusBarTint
        // does it, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                StatusBarTint statusBarHelper = new StatusBarTint(SpaceImageDetailActivity.this);
                statusBarHelper.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
        setContentView(R.layout.activity_space_image_detail);
        // A missing extra gives null, which is passed to Glide unchanged.
        String imageUri = getIntent().getStringExtra("image");
        ZoomImageView imageView = (ZoomImageView) findViewById(R.id.imageview);
        Glide.with(this).load(imageUri).apply(ImageOptions.getInstance().getPlainOptions()).into(imageView);
        imageView.setOnClickListener(v -> finish());
        findViewById(R.id.container).setOnClickListener(v -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }
}
