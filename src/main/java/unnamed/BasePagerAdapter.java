package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * Base of the app's fragment pager adapters (list of fragments, titled fragments, content pages).
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        // Subclasses pass the manager that owns their page fragments.
        super(fm);
    }
}
