/*
 * Base activity for a tab strip above a ViewPager of fragments. onCreate lays out the content,
 * lets the subclass read the intent and fill the TabInfo list, then builds one equal-width text
 * tab per entry and hands the list to the pager adapter. Tapping a tab moves the pager, and each
 * page change marks the matching tab and reports it through onTabSelected. TabInfo.getFragment
 * makes fragments lazily and reports each new one through onFragmentCreated.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

/**
 * Host of a tab strip (R.id.indicator_tabs) over a pager (R.id.indicator_pager); both must be in
 * the subclass's layout. Subclasses add the tabs and pick the first one.
 */
public abstract class YellowPageIndicatorFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * intent, title and serviceId are filled by onPrepareContent before addTabs runs, so
	 * subclasses can use them while adding tabs.
	 */
	protected Intent intent;
	protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	protected int currentPosition = 0;
	protected int initialPosition = 0;
	protected String title;
	public long serviceId;
	private ViewPager pager;
	private LinearLayout tabStrip;

	/** Adds the tabs and returns the position shown first. */
	protected abstract int addTabs(List<TabInfo> tabs);

	/**
	 * Called for the first page shown and on every later page change; the fragment may be null if
	 * none has been made for that tab yet.
	 */
	protected abstract void onTabSelected(int position, Fragment fragment);

	/**
	 * Called once per tab, right after getFragment instantiates its fragment.
	 */
	protected abstract void onFragmentCreated(int position, Fragment fragment);

	/** Head bar, tab strip and pager; subclasses with another layout return theirs. */
	@Override
	protected int getLayoutId() {
		return R.layout.coupon_main;
	}

	/** The head bar's right icon opens the search; hidden until a subclass shows it. */
	protected void setSearchIcon(int resId) {
		setTitleRightIcon(resId);
	}

	protected void setSearchVisible(boolean visible) {
		setTitleRightVisible(visible);
	}

	/**
	 * Empty by default; the head bar's right button reaches it through onRightButtonClick.
	 */
	protected void onSearchClick() {
	}

	@Override
	protected void onRightButtonClick() {
		onSearchClick();
	}

	/** Reads the launch intent; subclasses read their own extras after calling this. */
	protected void onPrepareContent() {
		intent = getIntent();
		title = intent.getStringExtra("title");
		serviceId = intent.getLongExtra("ServiceIdParams", 0L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		onPrepareContent();
		// The position the subclass returns is range-checked below; the tabs added here decide how
		// many tab views are built.
		currentPosition = addTabs(tabs);
		tabStrip = (LinearLayout) findViewById(R.id.indicator_tabs);
		pager = (ViewPager) findViewById(R.id.indicator_pager);
		for (int i = 0; i < tabs.size(); i++) {
			TextView tab = new TextView(this);
			tab.setText(tabs.get(i).title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setBackgroundResource(R.drawable.indicator_tab_bg);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip evenly among the tabs.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), tabs));
		pager.addOnPageChangeListener(this);
		// An out-of-range first position falls back to 0, for example 5 with three tabs, or -1.
		if (currentPosition < 0 || currentPosition >= tabs.size()) {
			currentPosition = 0;
		}
		pager.setCurrentItem(currentPosition, false);
		markTab(currentPosition);
		// setCurrentItem reports onPageSelected only when the page changes, and the pager already
		// sits at 0 after setAdapter, so page 0 needs this explicit call. With no tabs it passes a
		// null fragment.
		if (currentPosition == 0) {
			onTabSelected(0, tabs.isEmpty() ? null : tabs.get(0).fragment);
		}
	}

	/** The head shows the title, once the subclass's onCreate has given its default. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	/**
	 * Sets the selected state on each tab view so its background can reflect it; this relies on
	 * the strip holding just the tab views added in onCreate.
	 */
	private void markTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * Searches the tabs in order by id; with duplicate ids the first match wins, and null means
	 * there is no such tab.
	 */
	protected TabInfo getTabInfoById(int tabId) {
		for (TabInfo info : tabs) {
			if (info.getTabId() == tabId) {
				return info;
			}
		}
		return null;
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		markTab(position);
		// tabs.get(position) assumes the pager's page count matches the size of the tabs list.
		onTabSelected(position, tabs.get(position).fragment);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** One tab: its id, title and fragment class; the fragment is made on first use. */
	public static class TabInfo implements Parcelable {
		final YellowPageIndicatorFragmentActivity host;
		private int tabId;
		public String title;
		private Class<? extends Fragment> fragmentClass;
		public Fragment fragment;
		public final Parcelable.Creator<TabInfo> creator = new TabInfoCreator(this);

		public TabInfo(YellowPageIndicatorFragmentActivity host, int tabId, String title, Class<? extends Fragment> fragmentClass) {
			this.host = host;
			this.tabId = tabId;
			this.title = title;
			this.fragmentClass = fragmentClass;
		}

		@SuppressWarnings("unchecked")
		TabInfo(YellowPageIndicatorFragmentActivity host, Parcel in) {
			this.host = host;
			this.tabId = in.readInt();
			this.title = in.readString();
			String className = in.readString();
			try {
				// An empty or unknown class name leaves fragmentClass null, so getFragment then
				// returns null.
				fragmentClass = TextUtils.isEmpty(className) ? null : (Class<? extends Fragment>) Class.forName(className);
			} catch (ClassNotFoundException e) {
				fragmentClass = null;
			}
		}

		public int getTabId() {
			return tabId;
		}

		/**
		 * Creates the fragment on the first call and caches it. A failed instantiation returns
		 * null and leaves fragment null, so the next call tries again. The class needs an
		 * accessible no-argument constructor.
		 */
		Fragment getFragment(int position) {
			if (fragment == null && fragmentClass != null) {
				try {
					fragment = fragmentClass.newInstance();
				} catch (Exception e) {
					return null;
				}
				host.onFragmentCreated(position, fragment);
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
			dest.writeString(fragmentClass == null ? null : fragmentClass.getName());
		}
	}
}
