/*
 * Fragment pager adapter over a list of TabInfo. The page count and titles come from the list, and
 * each page's fragment comes from TabInfo.getFragment. Every fragment the pager instantiates is
 * stored back into its TabInfo.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;

/**
 * 标签页适配器，主要是获取Fragment
 */
class TabPagerAdapter extends FragmentPagerAdapter
{
    ArrayList<TabInfo> tabs = null;

    public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs)
    {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount()
    {
        // A null or empty list gives zero pages.
        return (tabs != null && tabs.size() > 0) ? tabs.size() : 0;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fg = null;
        // A position out of range or a null entry returns a null fragment.
        if ((tabs != null) && (position < tabs.size()))
        {
            TabInfo info = tabs.get(position);
            if (info != null)
            {
                fg = info.getFragment(position);
            }
        }
        return fg;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Returning POSITION_NONE marks every existing page as stale, so notifyDataSetChanged
        // makes the pager rebuild all pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Unlike getItem, this expects a non-null list and a valid position.
        return tabs.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass can return a fragment that the FragmentManager already holds instead of
        // calling getItem. Recording it here keeps TabInfo.fragment pointing at the instance that
        // is actually shown.
        Fragment f = (Fragment)super.instantiateItem(container, position);// 获取存储的fragment
        TabInfo info = tabs.get(position);
        info.fragment = f;
        return f;
    }
}
