package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Decoration that pauses image loading while its RecyclerView is dragged (pauseOnScroll) or flung
 * (pauseOnFling), and resumes it once the list is idle. The list is redrawn on every scroll frame,
 * which is when the scroll state is checked.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final ImageLoader2 imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    /**
     * Whether this decoration paused the loader. Only changes are passed on, so the loader gets
     * one pause and one resume per scroll, not one per frame.
     */
    private boolean paused;

    public SpacingItemDecoration(ImageLoader2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int scrollState = parent.getScrollState();
        // An idle list never pauses; dragging and settling each count only when their flag is set.
        boolean pause = (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll)
                || (scrollState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling);
        if (pause && !paused) {
            imageLoader.pause();
            paused = true;
        } else if (!pause && paused) {
            imageLoader.resume();
            paused = false;
        }
        // An idle list draws no more frames, so the resume is also scheduled for when it settles.
        if (paused) {
            parent.postInvalidateOnAnimation();
        }
    }
}
