package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter that shows one fragment per page and keeps each page's fragment in the fragment
 * manager; subclasses give the fragments and their count.
 */
public abstract class PagerAdapter extends FragmentPagerAdapter {

    /**
     * The page fragments are added to, and looked up in, the manager given here.
     */
    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
