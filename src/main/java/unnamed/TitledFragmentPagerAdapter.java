/*
 * Pager adapter that serves fragments from a list, with a matching title for each page taken from
 * a parallel array.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public class TitledFragmentPagerAdapter extends unnamed.BasePagerAdapter {
	private List<unnamed.BaseFragment> fragments;
	private String[] titles;

	public TitledFragmentPagerAdapter(FragmentManager fm,
			List<unnamed.BaseFragment> mFragments, String[] titles) {
		super(fm);
		fragments = mFragments;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed by the same position as the fragments, so the array needs an entry
		// for every page.
		return titles[position];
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
