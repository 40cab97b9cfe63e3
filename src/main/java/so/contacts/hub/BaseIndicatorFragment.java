/*
 * Hosts a tabbed pager. onCreateView inflates the head, the tab strip and the ViewPager, then
 * buildTabs asks getInitialTab to fill tabInfos and selects the index it returns. Each MyTabInfo
 * creates its fragment lazily and reports the creation through its fragmentHost to
 * onTabFragmentCreated. Page changes update currentIndex, highlight the strip and call
 * onTabFragmentAttached. TabStrip draws one equal-width title per tab and moves the pager on
 * click.
 */
package so.contacts.hub;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A page with a head bar, a strip of tabs and a pager of tab fragments. Subclasses fill the tabs
 * in getInitialTab; a click on the head (when clickable) calls initTabs.
 */
public class BaseIndicatorFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Refilled in place by buildTabs rather than reassigned; the adapter was constructed with this
	 * same list object.
	 */
	protected ArrayList<MyTabInfo> tabInfos = new ArrayList<MyTabInfo>();

	protected IndicatorPagerAdapter adapter;

	protected ViewPager viewPager;

	protected TabStrip tabStrip;

	/**
	 * Index of the shown tab. It starts as getInitialTab's result and then follows each page
	 * selection.
	 */
	protected int currentIndex = 0;

	private View headLayout;

	private ImageView headIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.base_indicator_fragment, container, false);
		headLayout = rootView.findViewById(R.id.indicator_head);
		headIcon = (ImageView) rootView.findViewById(R.id.indicator_head_icon);
		tabStrip = (TabStrip) rootView.findViewById(R.id.indicator_tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.indicator_pager);
		adapter = new IndicatorPagerAdapter(getActivity(), getChildFragmentManager(), tabInfos);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Must run after the adapter and strip are set up, because buildTabs notifies the one and
		// rebuilds the other.
		buildTabs();
		return rootView;
	}

	private void buildTabs() {
		// Clearing first stops a rebuild from appending a second copy of every tab.
		tabInfos.clear();
		currentIndex = getInitialTab(tabInfos);
		for (MyTabInfo tabInfo : tabInfos) {
			// Without the host, getFragment could not report new fragments to
			// onTabFragmentCreated.
			tabInfo.fragmentHost = this;
		}
		// The adapter is notified before the strip reads page titles through it.
		adapter.notifyDataSetChanged();
		tabStrip.updateTabs(currentIndex, tabInfos.size(), viewPager);
		// False jumps straight to the page without a scroll animation.
		viewPager.setCurrentItem(currentIndex, false);
	}

	/** Fills the tabs and returns the index shown first. */
	protected int getInitialTab(ArrayList<MyTabInfo> tabInfos) {
		return 0;
	}

	/** Rebuilds the tabs; called by a click on the head. */
	protected void initTabs() {
		buildTabs();
	}

	protected void onTabFragmentCreated(int position, Fragment f) {
	}

	protected void onTabFragmentAttached(int position, Fragment f) {
	}

	public BaseFragment getFragmentByClass(Class<?> fragmentClass) {
		for (MyTabInfo tabInfo : tabInfos) {
			// Compares exact classes, so subclasses do not match. The result is null when no tab
			// matches or the tab's fragment has not been created yet.
			if (tabInfo.fragmentClass == fragmentClass) {
				return tabInfo.fragment;
			}
		}
		return null;
	}

	public void setCurrentTab(int index) {
		// An index outside the current tabs, or a call before the view exists, is ignored.
		if (viewPager != null && index >= 0 && index < tabInfos.size()) {
			viewPager.setCurrentItem(index);
		}
	}

	public void setHeadIcon(int resId) {
		headIcon.setImageResource(resId);
	}

	public void setHeadClickable(boolean clickable) {
		// Passing false removes the listener, so the head stops reacting to clicks.
		headLayout.setOnClickListener(clickable ? new IndicatorClickListener(this) : null);
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		tabStrip.select(position);
		// The fragment passed is null if getFragment has not created it yet.
		onTabFragmentAttached(position, tabInfos.get(position).fragment);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** A tab: its id, title and fragment class; the fragment is made on first use. */
	public static class MyTabInfo implements Parcelable {

		private int tabId;

		public String title;

		public Class<?> fragmentClass;

		public BaseFragment fragment;

		BaseIndicatorFragment fragmentHost;

		public final Parcelable.Creator<MyTabInfo> CREATOR = new MyTabInfoCreator(this);

		public MyTabInfo(int tabId, String title, Class<?> fragmentClass) {
			this.tabId = tabId;
			this.title = title;
			this.fragmentClass = fragmentClass;
		}

		/**
		 * Reads in the order writeToParcel writes: id, title, class name. An unknown class name
		 * leaves fragmentClass null.
		 */
		public MyTabInfo(BaseIndicatorFragment fragmentHost, Parcel source) {
			this.fragmentHost = fragmentHost;
			tabId = source.readInt();
			title = source.readString();
			try {
				fragmentClass = Class.forName(source.readString());
			} catch (ClassNotFoundException e) {
				fragmentClass = null;
			}
		}

		public int getTabId() {
			return tabId;
		}

		public BaseFragment getFragment(int position) {
			// Created once and then reused. If instantiation fails, including when fragmentClass
			// is null, null is returned and fragment stays null, so the next call tries again.
			if (fragment == null) {
				try {
					fragment = (BaseFragment) fragmentClass.newInstance();
				} catch (Exception e) {
					return null;
				}
				if (fragmentHost != null) {
					fragmentHost.onTabFragmentCreated(position, fragment);
				}
			}
			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(tabId);
			dest.writeString(title);
			// Only the id, title and class name are written. The fragment and host are not, so a
			// restored tab creates a new fragment.
			dest.writeString(fragmentClass.getName());
		}
	}

	/** The row of tab titles; a click shows that page. */
	public static class TabStrip extends LinearLayout {

		public TabStrip(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Rebuilds one TextView per tab with width 0 and weight 1, so the tabs share the strip
		 * equally. For example, 3 tabs each take a third.
		 */
		public void updateTabs(int selected, int count, final ViewPager pager) {
			removeAllViews();
			for (int i = 0; i < count; i++) {
				TextView tab = new TextView(getContext());
				tab.setText(pager.getAdapter().getPageTitle(i));
				tab.setGravity(Gravity.CENTER);
				tab.setTextColor(getResources().getColorStateList(R.color.indicator_tab_text));
				// Copied to a final local, so each listener keeps its own index.
				final int index = i;
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pager.setCurrentItem(index);
					}
				});
				addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			select(selected);
		}

		public void select(int index) {
			// Only the child at index is selected. An index out of range leaves every tab
			// unselected.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setSelected(i == index);
			}
		}
	}
}
