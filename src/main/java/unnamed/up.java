package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The support library's FragmentPagerAdapter under its short name: a subclass gives the page
 * fragment for an index in {@link #a(int)} and the page count in {@link #b()}.
 */
public abstract class up extends FragmentPagerAdapter {

    public up(FragmentManager fm) {
        super(fm);
    }

    /**
     * The fragment shown on page index.
     */
    public abstract Fragment a(int index);

    /**
     * How many pages there are.
     */
    public abstract int b();

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
