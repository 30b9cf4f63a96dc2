package app.image2;

import com.pelnono.xxrcw.R;

/**
 * 这里放一些公用的Bitmap options，如果个别的放在都放在这里，避免不同功能的options混淆
 */

public class ImageOptions {
    public com.bumptech.glide.request.RequestOptions plainOptions;
    public com.bumptech.glide.request.RequestOptions circleOptions;
    public static ImageOptions instance;

    /**
     * The lock stops two threads that see null at the same time from each creating an instance.
     */
    public static ImageOptions getInstance(){
        if (instance == null){
            synchronized (ImageOptions.class) {
                if (instance == null) instance = new ImageOptions();
            }
        }
        return instance;
    }

    public com.bumptech.glide.request.RequestOptions getCircleOptions(){
        if (circleOptions == null){
            circleOptions = new com.bumptech.glide.request.RequestOptions().error(R.drawable.ic_image)
                    .transform(new CircleCropTransform());
        }
        return circleOptions;
    }

    public com.bumptech.glide.request.RequestOptions getPlainOptions(){
        if (plainOptions == null){
            plainOptions = new com.bumptech.glide.request.RequestOptions().error(R.drawable.ic_image);
        }
        return plainOptions;
    }

    /**
     * This builds new options on each call, so the given error drawable is always used and
     * the circleOptions field of getCircleOptions() is left alone.
     */
    public com.bumptech.glide.request.RequestOptions getCircleOptions(int errorRes){
        return new com.bumptech.glide.request.RequestOptions().error(errorRes).transform(new CircleCropTransform());
    }

    /**
     * This builds new options on each call, with the given error drawable and the ic_image
     * placeholder, and leaves the plainOptions field of getPlainOptions() alone.
     */
    public com.bumptech.glide.request.RequestOptions getPlainOptions(int errorRes){
        return new com.bumptech.glide.request.RequestOptions().error(errorRes).placeholder(R.drawable.ic_image);
    }

}
