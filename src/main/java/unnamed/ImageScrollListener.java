/*
 * Takes the library's ImageLoader type, so instances of the app's ImageLoader subclass fit too.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * {@link ScrollPauseListener} under another name.
 */
public class ImageScrollListener extends ScrollPauseListener {

    public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }
}
