package unnamed;

import android.widget.ImageView;

/**
 * Universal Image Loader's wrapper of the ImageView a picture is loaded into.
 */
public class ImageViewAware extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware {

    public ImageViewAware(ImageView imageView) {
        super(imageView);
    }
}
