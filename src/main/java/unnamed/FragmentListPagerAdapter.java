/*
 * Pager adapter that serves fragments by position from a caller-supplied list, which it keeps by
 * reference; a null list gives zero pages.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentListPagerAdapter extends unnamed.BasePagerAdapter {
	private List<unnamed.BaseFragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm,
			List<unnamed.BaseFragment> mFragments) {
		super(fm);
		fragments = mFragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
