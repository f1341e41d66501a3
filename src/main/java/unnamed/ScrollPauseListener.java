package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Universal Image Loader's list scroll listener: it pauses the loader while a list or grid is
 * scrolled or flung (as chosen) and resumes it when the list comes to rest.
 */
public class ScrollPauseListener extends PauseOnScrollListener {

    /**
     * pauseOnScroll covers the finger dragging the list, and pauseOnFling the glide after release.
     * With both false the loader is never paused.
     */
    public ScrollPauseListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }
}
