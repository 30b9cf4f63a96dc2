/*
 * Previews album photos full screen and lets the user change the selection before returning to the
 * picker. start() packs the photo list, start position, original-image flags, current selection
 * and limit into an Intent and launches this screen for a result. onCreate reads those extras
 * back, binds the pager and posts a PreviewPageTask for the first page. updateCurrentPage keeps
 * the title and check box in step with the page, and toggleCurrent edits the selection within
 * maxSelect. finishWith hands the selection, the original flag and whether Send was pressed back
 * to the caller. Photos are matched by absolute path throughout.
 */
package com.pelnono.xxrcw.jmessage.pickerimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.im.image2.BitmapUtils;
import app.picker.adapter.PreviewPagerAdapter;
import app.picker.image.PreviewPageTask;
import app.picker.image.util.ScreenUtil;
import app.picker.image.view.PreviewListener;
import app.picker.image.view.ZoomableImageView;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的预览：左右翻看图片（可缩放），勾选或取消当前图片、选"原图"、发送。返回时把选择带回选图页面
 */
public class PickerAlbumPreviewActivity extends AppCompatActivity implements PreviewListener, View.OnClickListener {
    public static final String EXTRA_PHOTOS = "preview_photo_list";
    public static final String EXTRA_POSITION = "current_pos";
    public static final String EXTRA_SUPPORT_ORIGINAL = "support_original";
    public static final String EXTRA_IS_ORIGINAL = "is_original";
    public static final String EXTRA_SELECTED = "selected_photo_list";
    public static final String EXTRA_MAX = "max_select";
    public static final String EXTRA_SEND = "send";

    /**
     * Filled from the Intent in onCreate; index positions in the pager, title and selection code
     * all refer to this list.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Rebuilt as a new ArrayList in onCreate, so add and remove in toggleCurrent and on Send
     * always act on a mutable list.
     */
    public List<PhotoInfo> selected = new ArrayList<>();
    /**
     * At least 1 after onCreate, and 9 when the caller passes no limit.
     */
    public int maxSelect;
    /**
     * Stays -1 until updateCurrentPage accepts a page, and both toggleCurrent and Send do nothing
     * with the current photo while it is -1.
     */
    public int currentPosition = -1;
    /**
     * Whether the title and bottom bars are visible; a single tap on the image flips it.
     */
    public boolean barsShown = true;

    public ViewPager viewPager;
    public TextView titleView;
    public CheckBox selectBox;
    public CheckBox originalBox;
    public View titleBar;
    public View bottomBar;

    public static void start(Activity activity, ArrayList<PhotoInfo> photos, int position, boolean supportOriginal,
                             boolean isOriginal, ArrayList<PhotoInfo> selected, int maxSelect, int requestCode) {
        Intent intent = new Intent(activity, PickerAlbumPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SUPPORT_ORIGINAL, supportOriginal);
        intent.putExtra(EXTRA_IS_ORIGINAL, isOriginal);
        intent.putExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_MAX, maxSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_album_preview);
        ScreenUtil.init(this);
        Intent intent = getIntent();
        Serializable all = intent.getSerializableExtra(EXTRA_PHOTOS);
        if (all instanceof List) {
            photos = (List<PhotoInfo>) all;
        }
        Serializable chosen = intent.getSerializableExtra(EXTRA_SELECTED);
        if (chosen instanceof List) {
            selected = new ArrayList<>((List<PhotoInfo>) chosen);
        }
        // A missing extra gives 9, and 0 or a negative value is raised to 1, so the limit check in
        // toggleCurrent always allows at least one photo.
        maxSelect = Math.max(1, intent.getIntExtra(EXTRA_MAX, 9));

        viewPager = (ViewPager) findViewById(R.id.preview_pager);
        titleView = (TextView) findViewById(R.id.preview_title);
        selectBox = (CheckBox) findViewById(R.id.preview_select);
        originalBox = (CheckBox) findViewById(R.id.preview_original);
        titleBar = findViewById(R.id.preview_title_bar);
        bottomBar = findViewById(R.id.preview_bottom_bar);
        // INVISIBLE rather than GONE keeps the box's space in the bottom bar when original images
        // are not offered.
        originalBox.setVisibility(intent.getBooleanExtra(EXTRA_SUPPORT_ORIGINAL, false) ? View.VISIBLE : View.INVISIBLE);
        originalBox.setChecked(intent.getBooleanExtra(EXTRA_IS_ORIGINAL, false));
        findViewById(R.id.preview_back).setOnClickListener(this);
        findViewById(R.id.preview_send).setOnClickListener(this);
        selectBox.setOnClickListener(this);

        viewPager.setAdapter(new PreviewPagerAdapter(this, photos, getLayoutInflater(), ScreenUtil.screenWidth, ScreenUtil.screenHeight, this));
        // Clamps the requested page into range: 7 with 5 photos gives 4, and with an empty list
        // min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), photos.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Posted rather than run at once so the pager has laid out its pages before the starting
        // page is handled.
        viewPager.post(new PreviewPageTask(this, position));
    }

    /**
     * 翻到第 position 张：标题、选中框，并载入这一页的图片
     */
    public void updateCurrentPage(int position) {
        // Ignores positions outside the list, including every call when the list is empty.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        // Title and check box change only when the page changes, but the image load below still
        // runs on every call, in case the page view was not attached the first time.
        if (position != currentPosition) {
            currentPosition = position;
            // A one-based counter, so position 2 of 10 photos shows "3/10".
            titleView.setText((position + 1) + "/" + photos.size());
            selectBox.setChecked(indexOf(photos.get(position)) >= 0);
        }
        // The page view carrying this position as its tag; when that page is not attached yet both
        // lookups give null and nothing is loaded.
        View page = viewPager.findViewWithTag(position);
        ZoomableImageView imageView = page == null ? null : (ZoomableImageView) page.findViewById(R.id.imageView);
        // A page that already has a drawable is not decoded again, so repeated calls for the same
        // page cost nothing.
        if (imageView != null && imageView.getDrawable() == null) {
            imageView.setPreviewListener(this);
            // Decodes the file at the screen's width and height, read from ScreenUtil after init
            // in onCreate.
            Bitmap bitmap = BitmapUtils.decodeBitmap(photos.get(position).getAbsolutePath(), ScreenUtil.screenWidth, ScreenUtil.screenHeight);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // A file that cannot be decoded shows the default image instead of an empty page.
                imageView.setImageResource(R.mipmap.default_image);
            }
        }
    }

    @Override
    public void onPreviewSingleTap() {
        barsShown = !barsShown;
        titleBar.setVisibility(barsShown ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(barsShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_back) {
            onBackPressed();
        } else if (id == R.id.preview_select) {
            toggleCurrent();
        } else if (id == R.id.preview_send) {
            // Send with nothing selected sends the photo on screen, as long as some page has been
            // shown.
            if (selected.isEmpty() && currentPosition >= 0) {
                selected.add(photos.get(currentPosition));
            }
            finishWith(true);
        }
    }

    public final void toggleCurrent() {
        if (currentPosition < 0) {
            return;
        }
        PhotoInfo photo = photos.get(currentPosition);
        int index = indexOf(photo);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= maxSelect) {
            selectBox.setChecked(false);
            Toast.makeText(this, String.format(getString(R.string.picker_image_exceed_max_image_select), maxSelect), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(photo);
        }
        // Sets the box from the list itself so it matches the selection after either branch.
        selectBox.setChecked(indexOf(photo) >= 0);
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    /**
     * Both Back and Send return RESULT_OK with the current selection; only EXTRA_SEND tells the
     * caller which button ended the screen.
     */
    public final void finishWith(boolean send) {
        Intent data = new Intent();
        // Puts a fresh ArrayList in the result, so the result holds a list of its own rather than
        // this field.
        data.putExtra(EXTRA_SELECTED, new ArrayList<>(selected));
        data.putExtra(EXTRA_IS_ORIGINAL, originalBox.isChecked());
        data.putExtra(EXTRA_SEND, send);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Matches by absolute path because PhotoInfo does not override equals, and the selection and
     * the photo list arrive as separate extras; returns -1 when the photo is not selected.
     */
    public final int indexOf(PhotoInfo photo) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getAbsolutePath().equals(photo.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }
}
