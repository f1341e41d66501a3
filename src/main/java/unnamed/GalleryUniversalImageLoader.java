/*
 * Adapts the gallery's image-loader interface to the ImageLoader singleton. It loads local files
 * with both caches off and decodes them with a chosen bitmap config, RGB_565 by default.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * 使用 ImageLoader 加载图像
 */
public class GalleryUniversalImageLoader implements GalleryImageLoader {

    private Bitmap.Config bitmapConfig;

    public GalleryUniversalImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public GalleryUniversalImageLoader(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        // With no memory or disk cache, each display decodes the file again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false).bitmapConfig(bitmapConfig).build();

        ImageSize imageSize = new ImageSize(width, height);

        ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options, imageSize, null, null);

    }

    @Override
    public void release() {
    }
}
