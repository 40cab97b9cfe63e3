/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter,
 * returning the page stored at each position.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public TabPagerAdapter(FragmentManager fm,
			List<BaseFragment> list) {
		super(fm);
		// addAll copies the fragment references once, so later changes to the caller's list are
		// not seen by the pager.
		fragments.addAll(list);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null || fragments.size() == 0 ? null :  fragments.get(position);
	}
}
