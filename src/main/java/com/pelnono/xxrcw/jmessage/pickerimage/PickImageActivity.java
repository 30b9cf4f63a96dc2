/*
 * Runs an image picker. onCreate reads the intent options, then either launches CameraActivity
 * (camera mode, first creation only) or loads the albums into a list. Tapping an album swaps a
 * PickerImageFragment into the photos container. The fragment reports taps through
 * onPhotoSelectClick and onPhotoSingleClick, which maintain the shared selected list, keyed by
 * absolute path, and refresh the bottom bar. PickerAlbumPreviewActivity hands back an edited
 * selection, which onActivityResult copies onto every album photo. finishWith sets RESULT_OK
 * through ImageSelector.makeResult; given an empty list, it only shows a toast.
 */
package com.pelnono.xxrcw.jmessage.pickerimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.picker.adapter.AlbumAdapter;
import app.picker.image.select.ImageSelector;
import app.picker.image.util.ScreenUtil;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.fragment.PickerImageFragment;
import com.pelnono.xxrcw.jmessage.pickerimage.model.AlbumInfo;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;
import com.pelnono.xxrcw.jmessage.pickerimage.utils.AlbumLoader;
import com.pelnono.xxrcw.jmessage.utils.photovideo.takevideo.CameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选图页面：先列出相册，点相册显示其中的图片，可多选（不超过 maxCount 张）、预览、选"原图"，发送时返回所选图片
 * （结果见 ImageSelector）。from 为 FROM_CAMERA 时直接拍照，返回拍到的一张
 */
public class PickImageActivity extends AppCompatActivity implements PickerImageFragment.OnPhotoSelectClickListener, View.OnClickListener {
    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;
    /**
     * These are request codes for this activity's own child activities, separate from the
     * requestCode the caller passes to start.
     */
    public static final int REQUEST_PREVIEW = 5;
    public static final int REQUEST_CAMERA = 99;

    /**
     * Extra keys written by start.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_OUT_PATH = "file_path";
    public static final String EXTRA_MULTI_SELECT = "multi_select_mode";
    public static final String EXTRA_MAX_COUNT = "multi_select_size_limit";
    public static final String EXTRA_SUPPORT_ORIGINAL = "support_original";
    public static final String EXTRA_CROP = "need-crop";
    public static final String EXTRA_OUTPUT_X = "outputX";
    public static final String EXTRA_OUTPUT_Y = "outputY";

    public boolean multiSelect;
    public int maxCount;
    public boolean supportOriginal;
    /**
     * Replaced as a whole by loadAlbums. onActivityResult walks this list to re-mark choices, and
     * showAlbum hands the fragment these same PhotoInfo objects.
     */
    public List<AlbumInfo> albums = new ArrayList<>();
    /**
     * Kept in tap order with one entry per absolute path, which the indexOf checks enforce.
     * Because the reference is final, the list is cleared and refilled in place.
     */
    public final List<PhotoInfo> selected = new ArrayList<>();
    /**
     * Null while the album list is showing; showAlbum sets it and showAlbumList clears it.
     */
    public PickerImageFragment photoFragment;

    public TextView titleView;
    public ListView albumList;
    public View photosContainer;
    public TextView previewButton;
    public CheckBox originalBox;
    public Button sendButton;

    /**
     * 打开选图页面。crop、outputX、outputY：聊天发图不裁剪，这里不提供裁剪
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxCount,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        // Results come back to the caller's onActivityResult under requestCode. RESULT_OK is set
        // only by finishWith.
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUT_PATH, outPath);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SUPPORT_ORIGINAL, supportOriginal);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_OUTPUT_X, outputX);
        intent.putExtra(EXTRA_OUTPUT_Y, outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        ScreenUtil.init(this);
        Intent intent = getIntent();
        // When the extras are missing, multi-select is on, up to 9 photos may be chosen, and the
        // original option is hidden.
        multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, true);
        // Math.max raises 0 or a negative count to 1, e.g. a maxCount of 0 becomes 1, so the send
        // label never shows /0.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 9));
        supportOriginal = intent.getBooleanExtra(EXTRA_SUPPORT_ORIGINAL, false);

        titleView = (TextView) findViewById(R.id.picker_title);
        albumList = (ListView) findViewById(R.id.picker_album_list);
        photosContainer = findViewById(R.id.picker_photos_container);
        previewButton = (TextView) findViewById(R.id.picker_preview);
        originalBox = (CheckBox) findViewById(R.id.picker_original);
        sendButton = (Button) findViewById(R.id.picker_send);
        findViewById(R.id.picker_back).setOnClickListener(this);
        previewButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the box's space in the bottom bar layout.
        originalBox.setVisibility(supportOriginal ? View.VISIBLE : View.INVISIBLE);

        // The savedInstanceState check launches the camera only on first creation; after a
        // recreation, the camera result still arrives through onActivityResult. Returning here
        // skips loadAlbums, so albums stays empty in camera mode.
        if (intent.getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA && savedInstanceState == null) {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
            return;
        }
        loadAlbums();
    }

    public final void loadAlbums() {
        // Called from onCreate, so album loading runs on the UI thread.
        albums = AlbumLoader.load(this);
        albumList.setAdapter(new AlbumAdapter(this, albums));
        albumList.setOnItemClickListener((parent, view, position, id) -> showAlbum(albums.get(position)));
        // Counts as empty when there are no albums or the first album has no photos; only the
        // first album is checked. For example, albums A with 0 photos and B with 5 still show the
        // empty view.
        boolean empty = albums.isEmpty() || albums.get(0).getList().isEmpty();
        findViewById(R.id.picker_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        // With nothing selected yet, this starts with send and preview disabled.
        updateBottomBar();
    }

    public final void showAlbum(AlbumInfo album) {
        titleView.setText(album.getAlbumName());
        photoFragment = new PickerImageFragment();
        // The fragment receives the current count and maxCount as a snapshot taken now;
        // onActivityResult later pushes new counts through updateSelected.
        photoFragment.setPhotos(album.getList(), multiSelect, selected.size(), maxCount);
        // commitNow applies the replace synchronously, so the fragment is attached before the
        // container becomes visible.
        getSupportFragmentManager().beginTransaction().replace(R.id.picker_photos_container, photoFragment).commitNow();
        photosContainer.setVisibility(View.VISIBLE);
    }

    public final void showAlbumList() {
        if (photoFragment != null) {
            // Because the fragment is removed on return to the list, each showAlbum builds a fresh
            // one.
            getSupportFragmentManager().beginTransaction().remove(photoFragment).commitNow();
            photoFragment = null;
        }
        photosContainer.setVisibility(View.GONE);
        titleView.setText("相册");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album. Only from the album list does it leave the activity,
        // and then no result is set, so the caller gets RESULT_CANCELED.
        if (photosContainer.getVisibility() == View.VISIBLE) {
            showAlbumList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picker_back) {
            onBackPressed();
        } else if (id == R.id.picker_preview) {
            // Preview receives copies of selected, both as the photos to page through (starting at
            // index 0) and as the current selection, so edits made there do not touch this list
            // until the result returns.
            if (!selected.isEmpty()) {
                PickerAlbumPreviewActivity.start(this, new ArrayList<>(selected), 0, supportOriginal, originalBox.isChecked(),
                        new ArrayList<>(selected), maxCount, REQUEST_PREVIEW);
            }
        } else if (id == R.id.picker_send) {
            // When nothing is chosen, updateBottomBar has already disabled this button, and
            // finishWith would stop with a toast anyway.
            finishWith(selected, originalBox.isChecked());
        }
    }

    @Override
    public void onPhotoSelectClick(PhotoInfo photo) {
        // Mirrors the choose flag already on the photo into selected. The path checks make
        // repeated callbacks harmless, e.g. two chosen events for one path add it once.
        if (photo.isChoose()) {
            if (indexOf(selected, photo) < 0) {
                selected.add(photo);
            }
        } else {
            int index = indexOf(selected, photo);
            if (index >= 0) {
                selected.remove(index);
            }
        }
        updateBottomBar();
    }

    @Override
    public void onPhotoSingleClick(List<PhotoInfo> photos, int position) {
        // In single-select mode a tap returns that photo at once, never as original. In
        // multi-select mode it opens preview over the whole album at the tapped position.
        if (!multiSelect) {
            finishWith(Collections.singletonList(photos.get(position)), false);
            return;
        }
        PickerAlbumPreviewActivity.start(this, new ArrayList<>(photos), position, supportOriginal, originalBox.isChecked(),
                new ArrayList<>(selected), maxCount, REQUEST_PREVIEW);
    }

    public final void updateBottomBar() {
        boolean any = !selected.isEmpty();
        sendButton.setEnabled(any);
        previewButton.setEnabled(any);
        // The label shows the count over the limit, e.g. 3 chosen with maxCount 9 reads 发送(3/9).
        sendButton.setText(any ? "发送(" + selected.size() + "/" + maxCount + ")" : "发送");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera mode always ends in this branch: a valid file is returned as a one-item result,
        // and anything else closes the page without a result.
        if (requestCode == REQUEST_CAMERA) {
            String photo = data == null ? null : data.getStringExtra("take_photo");
            // Only result code 99 together with a take_photo path that names an existing file
            // counts as a capture.
            if (resultCode == 99 && photo != null && new File(photo).isFile()) {
                PhotoInfo info = new PhotoInfo();
                info.setAbsolutePath(photo);
                info.setFilePath("file://" + photo);
                finishWith(Collections.singletonList(info), false);
            } else {
                finish();
            }
            return;
        }
        // Any other request code, a cancelled preview or missing data leaves the selection
        // unchanged.
        if (requestCode != REQUEST_PREVIEW || resultCode != RESULT_OK || data == null) {
            return;
        }
        Serializable list = data.getSerializableExtra(PickerAlbumPreviewActivity.EXTRA_SELECTED);
        // A missing or non-list extra is treated as an empty selection, which then clears every
        // choice below.
        List<PhotoInfo> chosen = list instanceof List ? (List<PhotoInfo>) list : new ArrayList<PhotoInfo>();
        boolean original = data.getBooleanExtra(PickerAlbumPreviewActivity.EXTRA_IS_ORIGINAL, false);
        originalBox.setChecked(original);
        // 预览中改过的选择带回到相册中的图片
        selected.clear();
        // Every album photo's flag is rewritten from chosen, so photos unticked in preview are
        // unticked here too. The open fragment shows these same objects.
        for (AlbumInfo album : albums) {
            for (PhotoInfo photo : album.getList()) {
                boolean choose = indexOf(chosen, photo) >= 0;
                photo.setChoose(choose);
                if (choose && indexOf(selected, photo) < 0) {
                    selected.add(photo);
                }
            }
        }
        // Chosen photos not found in any album, such as when albums is empty, are still added, so
        // nothing the preview returned is dropped. The resulting order is album order first, then
        // the rest in chosen order.
        for (PhotoInfo photo : chosen) {
            if (indexOf(selected, photo) < 0) {
                selected.add(photo);
            }
        }
        if (photoFragment != null) {
            // Pushes the new count into the open fragment, replacing the snapshot it got in
            // showAlbum.
            photoFragment.updateSelected(selected.size());
        }
        updateBottomBar();
        // If preview asked to send, finishes with the merged list and the preview's original flag.
        if (data.getBooleanExtra(PickerAlbumPreviewActivity.EXTRA_SEND, false)) {
            finishWith(selected, original);
        }
    }

    public final void finishWith(List<PhotoInfo> photos, boolean original) {
        if (photos.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // ImageSelector.makeResult builds the result Intent from the photo list and the original
        // flag.
        setResult(RESULT_OK, ImageSelector.makeResult(photos, original));
        finish();
    }

    /**
     * Matches by absolute path rather than object identity, because photos back from preview
     * arrive as deserialized copies. Returns the first match or -1, and every list entry needs a
     * non-null absolute path.
     */
    public static int indexOf(List<PhotoInfo> list, PhotoInfo photo) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAbsolutePath().equals(photo.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }
}
