/*
 * Packs and unpacks the image picker's result Intent. makeResult stores the selected PhotoInfo
 * list, the original-size flag and a plain path list. getPhotos and isOriginal read them back,
 * with defaults for a null or incomplete Intent.
 */
package app.picker.image.select;

import android.content.Intent;

import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图结果：选图页面返回的 Intent 中的图片列表与"原图"选择
 */
public class ImageSelector {
    public static final String EXTRA_FROM_LOCAL = "from_local";
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_IS_ORIGINAL = "is_original";

    /**
     * 每张选中的图片（本地文件）回调一次
     */
    public interface OnImageSelectedListener {
        void onImageSelected(File file, boolean isOriginalChecked);
    }

    public static Intent makeResult(List<PhotoInfo> photos, boolean original) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM_LOCAL, true);
        // Copied into an ArrayList so the extra is Serializable whatever List type was passed in.
        intent.putExtra(EXTRA_PHOTO_LIST, new ArrayList<>(photos));
        intent.putExtra(EXTRA_IS_ORIGINAL, original);
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoInfo photo : photos) {
            paths.add(photo.getAbsolutePath());
        }
        // Also stores the absolute paths as a string list under "select_result", for readers that
        // only need file paths.
        intent.putStringArrayListExtra("select_result", paths);
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent data) {
        // A null Intent or a missing extra yields an empty list, never null.
        Serializable list = data == null ? null : data.getSerializableExtra(EXTRA_PHOTO_LIST);
        // Only checks that the extra is a List; the element type is not verified.
        return list instanceof List ? (List<PhotoInfo>) list : new ArrayList<PhotoInfo>();
    }

    public static boolean isOriginal(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_IS_ORIGINAL, false);
    }
}
