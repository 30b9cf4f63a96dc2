package app.image2.emoticon.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 表情图片的加载：file://（文件）、assets://（应用assets）、drawable://（资源名）地址显示到 ImageView
 */
public class AppImageLoader {
    public static AppImageLoader instance;
    public final Context context;

    public AppImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AppImageLoader(context);
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no image uri");
        }
        if (uri.startsWith("file://")) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.substring("file://".length()));
            if (bitmap == null) {
                throw new FileNotFoundException(uri);
            }
            imageView.setImageBitmap(bitmap);
        } else if (uri.startsWith("assets://")) {
            try (InputStream in = context.getAssets().open(uri.substring("assets://".length()))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } else if (uri.startsWith("drawable://")) {
            String name = uri.substring("drawable://".length());
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (id == 0) {
                throw new FileNotFoundException(uri);
            }
            imageView.setImageResource(id);
        } else {
            throw new FileNotFoundException("unsupported image uri: " + uri);
        }
    }
}
