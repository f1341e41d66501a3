/*
 * Pager adapter over a list of ContentPage fragments. getItem and getFragment both return the page
 * at a position, and getCount reports the list size, or zero for a null list. The list is kept as
 * passed, not copied.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class PagerFragmentAdapter extends BasePagerAdapter {
    private List<ContentPage> fragments;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    protected PagerFragmentAdapter(FragmentManager fm, List<ContentPage> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public ContentPage getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
