package unnamed;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Snaps the banner's RecyclerView to one whole page at a time.
 */
public class PageSnapHelper extends PagerSnapHelper {
}
