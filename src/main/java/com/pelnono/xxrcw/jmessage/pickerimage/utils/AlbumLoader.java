/*
 * Builds the picker's albums from images on shared storage. load first collects paths and ids from
 * the MediaStore and then scans Pictures, DCIM and the app's own pictures folder, using one
 * ordered set so a path found twice is listed once. It keeps only paths that are still files,
 * sorts them newest first, and adds each photo both to the "all photos" album and to an album for
 * its parent folder. The result always starts with the "all photos" album, even when nothing was
 * found. All of this reads the disk and the content resolver synchronously.
 */
package com.pelnono.xxrcw.jmessage.pickerimage.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelnono.xxrcw.jmessage.pickerimage.model.AlbumInfo;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 读取设备上的图片：媒体库（MediaStore）中的图片，加上图片目录（Pictures、DCIM、应用自己的图片目录）中的图片文件，
 * 按所在目录分成相册，第一个相册是"所有图片"。新图片在前
 */
public class AlbumLoader {
    public static final String ALL_PHOTOS = "所有图片";
    /**
     * scan lists files at depths 3 down to 0, so a root and three levels of folders below it are
     * read: Pictures/a/b/c/x.jpg is found but Pictures/a/b/c/d/y.jpg is not.
     */
    public static final int SCAN_DEPTH = 3;

    public static List<AlbumInfo> load(Context context) {
        // Insertion-ordered and duplicate-free by exact path string, so a file reported by the
        // MediaStore and also found by scanning is added once.
        Set<String> paths = new LinkedHashSet<>();
        // MediaStore ids keyed by absolute path, looked up when each PhotoInfo is built.
        Map<String, Long> ids = new LinkedHashMap<>();
        queryMediaStore(context, paths, ids);
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        File own = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (own != null) {
            roots.add(own);
        }
        for (File root : roots) {
            scan(root, SCAN_DEPTH, paths);
        }

        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Drops paths that no longer exist or are not plain files, such as MediaStore rows for
            // deleted images.
            if (file.isFile()) {
                files.add(file);
            }
        }
        // Newest modification time first; the sort is stable, so files with equal times keep their
        // order from the set.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        AlbumInfo all = new AlbumInfo();
        all.setAlbumName(ALL_PHOTOS);
        // Keyed by parent folder path and insertion-ordered; because files are already sorted,
        // albums appear in order of their newest photo.
        Map<String, AlbumInfo> albums = new LinkedHashMap<>();
        for (File file : files) {
            PhotoInfo photo = new PhotoInfo();
            Long id = ids.get(file.getAbsolutePath());
            photo.setImageId(id == null ? 0 : id);
            photo.setAbsolutePath(file.getAbsolutePath());
            photo.setFilePath("file://" + file.getAbsolutePath());
            photo.setSize(file.length());
            add(all, photo);
            // A file with no parent goes into an album keyed by the empty string.
            String dir = file.getParentFile() == null ? "" : file.getParentFile().getAbsolutePath();
            AlbumInfo album = albums.get(dir);
            if (album == null) {
                album = new AlbumInfo();
                // Named by the folder's last segment only, so two folders with the same name give
                // two albums with the same name.
                album.setAlbumName(file.getParentFile() == null ? dir : file.getParentFile().getName());
                albums.put(dir, album);
            }
            add(album, photo);
        }
        List<AlbumInfo> result = new ArrayList<>();
        result.add(all);
        result.addAll(albums.values());
        return result;
    }

    public static void add(AlbumInfo album, PhotoInfo photo) {
        // The first photo added becomes the cover, which after the sort is the newest one.
        if (album.getList().isEmpty()) {
            album.setImageId(photo.getImageId());
            album.setAbsolutePath(photo.getAbsolutePath());
            album.setFilePath(photo.getFilePath());
        }
        album.getList().add(photo);
    }

    @SuppressWarnings("deprecation")
    public static void queryMediaStore(Context context, Set<String> paths, Map<String, Long> ids) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor on every path, including the early return and
        // exceptions.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column 1 is DATA and column 0 is _ID, following the order in the projection;
                // rows without a path are skipped.
                String path = cursor.getString(1);
                if (path != null) {
                    paths.add(path);
                    ids.put(new File(path).getAbsolutePath(), cursor.getLong(0));
                }
            }
        } catch (RuntimeException e) {
            // 没有媒体库（或无权读取）时只用目录中的文件
        }
    }

    public static void scan(File dir, int depth, Set<String> paths) {
        // depth goes down by one per folder level, and recursion stops once it is negative.
        if (dir == null || depth < 0) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a folder or cannot be read, and the scan
        // simply stops there.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders whose names start with a dot are skipped; files are checked only by
                // extension.
                if (!child.getName().startsWith(".")) {
                    scan(child, depth - 1, paths);
                }
            } else if (isImage(child.getName())) {
                paths.add(child.getAbsolutePath());
            }
        }
    }

    public static boolean isImage(String name) {
        // Locale.ROOT keeps lowercasing the same on every device locale, so ".JPG" always matches
        // ".jpg".
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
