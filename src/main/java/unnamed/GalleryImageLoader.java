package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * How the picture picker shows a picture file in one of its image views, decoded at the given
 * size; {@link #release()} frees what the loader holds.
 */
public interface GalleryImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
            int width, int height);

    void release();
}
