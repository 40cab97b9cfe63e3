/*
 * Pager adapter that serves one fragment per tab description held in tabInfos.
 */
package so.contacts.hub;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class IndicatorPagerAdapter extends FragmentPagerAdapter {
	
	ArrayList<BaseIndicatorFragment.MyTabInfo> tabInfos = null;

	public IndicatorPagerAdapter(Context context,
			FragmentManager fm, ArrayList<BaseIndicatorFragment.MyTabInfo> infos) {
		super(fm);
		tabInfos = infos;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages.
		return tabInfos != null && tabInfos.size() > 0 ? tabInfos.size() : 0;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (tabInfos != null && position < tabInfos.size()) {
			BaseIndicatorFragment.MyTabInfo tabInfo = tabInfos.get(position);
			if (tabInfo != null) {
				// FragmentPagerAdapter calls getItem only when its FragmentManager holds no
				// fragment for this position yet.
				fragment = tabInfo.getFragment(position);
			}
		}
		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {

		return tabInfos.get(position).title;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may return a fragment restored by the FragmentManager rather than a new
		// one, so the tab's fragment field is pointed at whichever instance is live; every page
		// must be a BaseFragment for this cast.
		Object obj = super.instantiateItem(container, position);
		BaseIndicatorFragment.MyTabInfo tabInfo = tabInfos.get(position);
		tabInfo.fragment = (BaseFragment)obj;
		return obj;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as gone and rebuild it.
		return POSITION_NONE;
	}

}
