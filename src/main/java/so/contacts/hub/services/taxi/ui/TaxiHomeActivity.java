/*
 * Hosts three taxi provider tabs over a pager. onCreate first may redirect to a payment or
 * driver-received screen saved within the last 1.5 hours. It then builds the provider entries, tab
 * views and fragments, parses the launch JSON, may jump to a matching tab, and requests
 * permissions. Every tab switch goes through switchToTab, which logs analytics, picks the title
 * bar style, moves the pager, restyles the tabs and asks the fragment to load. The pager's current
 * item is the shared state that clicks, the back key and activity results read.
 */
package so.contacts.hub.services.taxi.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.ExpandViewPager;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.taxi.bean.TaxiCPInfoBean;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.ui.DriverReceivedOrderActivity;
import so.contacts.hub.services.taxi.kuaidi.ui.KuaidiHomeFragment;
import so.contacts.hub.services.taxi.kuaidi.ui.TaxiPaymentActivity;
import so.contacts.hub.services.taxi.location.TaxiUtils;
import so.contacts.hub.services.taxi.ui.impl.TaxiPageView;
import so.contacts.hub.services.taxi.web.TaxiWebFragment;

public class TaxiHomeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tabOne, tabTwo, tabThree;

	/**
	 * Tab views in position order; index i matches fragments index i and pager page i.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();

	/**
	 * Filled in a fixed order in initViews: KuaidiHomeFragment, TaxiWebFragment, TaxiPageView.
	 */
	private List<TaxiTab> fragments = new ArrayList<TaxiTab>();

	public ExpandViewPager pager;

	private TaxiPagerAdapter adapter = null;

	/**
	 * Provider entries built in initEntries; their sorted order gives each tab its label, icon and
	 * enabled state.
	 */
	private List<TaxiCPInfoBean> entries = null;

	/**
	 * cpType and type come from the launch JSON; both stay 0 without it.
	 */
	private Integer cpType = 0;

	private Integer type = 0;

	private String mobile = "";

	Handler handler = new TaxiHomeHandler(this);

	private void redirectIfRecent() {
		SharedPreferences p = TaxiUtils.getPrefs(this);
		String saveState = p.getString(ApiConstants.saveState, null);
		long saveTime = p.getLong(ApiConstants.saveTime, -1);
		long current = System.currentTimeMillis();
		// True when the saved time is less than 5,400,000 ms (1.5 hours) ago. With no saved time
		// (-1) the gap is the whole clock value, so it is false.
		boolean timeOut = (current - saveTime) < 1.5 * 60 * 60 * 1000;
		// Only a recent, non-empty state redirects. A saved name that matches neither screen still
		// finishes this activity without opening anything.
		if (!TextUtils.isEmpty(saveState) && timeOut) {
			if (saveState.equals(TaxiPaymentActivity.class.getSimpleName())) {
				startActivity(new Intent(TaxiHomeActivity.this, TaxiPaymentActivity.class));
			} else if (saveState.equals(DriverReceivedOrderActivity.class.getSimpleName())) {
				startActivity(new Intent(TaxiHomeActivity.this, DriverReceivedOrderActivity.class));
			}
			finish();
		}
	}

	private void openMatchingEntry() {
		// Checks each entry whose cp_type equals the launch cptype; only type 1 switches to that
		// entry's tab index. cpType is unboxed for the comparison.
		if (!CommonUtils.isListEmpty(entries)) {
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).cp_type == cpType) {
					if (type == 1) {
						switchToTab(i);
					} else if (cpType == 2) {
					} else if (cpType == 3) {

					}
				}
			}
		}
	}

	private void selectTab(int index) {
		// Indexes at or beyond the tab count are ignored.
		if (index < tabViews.size()) {
			for (int i = 0; i < tabViews.size(); i++) {
				if (i != index) {
					tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.you));
					tabViews.get(i).setPressed(false);
				} else {
					tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.yinfen));
					tabViews.get(i).setPressed(true);
				}
			}

			for (int i = 0; i < tabViews.size(); i++) {
				if (i != index) {
					tabViews.get(i).setTextColor(getResources().getColor(R.color.color_609a32));
				} else {
					tabViews.get(i).setTextColor(getResources().getColor(R.color.white));
				}
			}
			// The title is set twice: the tab's title now, then its URL through a posted message.
			// The setTitle overrides skip zero or empty values.
			setTitle(fragments.get(index).getTitle());
			setTitleText(fragments.get(index).getUrl());
		}
	}

	private void disableTab(int index) {
		if (index < tabViews.size()) {
			// Dimmed to half opacity and disabled so the tab ignores clicks.
			tabViews.get(index).setAlpha(0.5f);
			tabViews.get(index).setAlpha(0.5f);
			tabViews.get(index).setEnabled(false);
		}
	}

	public void setTitleText(String title) {
		// Posted to handler as message 3 rather than applied at once.
		Message msg = new Message();
		msg.what = 3;
		msg.obj = title;
		handler.sendMessage(msg);
	}

	/** Applies a title that setTitleText posted. */
	final void applyTitleText(String title) {
		// Goes through the setTitle override, so an empty title is ignored.
		setTitle(title);
	}

	private void switchToTab(int index) {
		TaxiTab fragment = fragments.get(index);
		// Analytics events exist only for the first two tabs.
		if (index == 0) {
			Analytics.onEvent(this, "cnt_taxi_kuaidi_entry");
		} else if (index == 1) {
			Analytics.onEvent(this, "cnt_taxi_didi_entry");
		}

		// 判断如果当前需要在不同的titlebar定义下就不同的应用样式.
		if (H5BaseFragment.class.isAssignableFrom(fragment.getClass())) {
			setTitleBarBackground(R.drawable.title_bar_gradient_bg);
		} else {
			setTitleBarBackground(R.drawable.title_bar_bg);
		}

		// Order: move the pager, restyle the tabs and title, then have the tab load its data.
		pager.setCurrentItem(index, true);
		selectTab(index);
		fragments.get(index).loadData();
	}

	private void initViews() {
		tabOne = (TextView) findViewById(R.id.tab_1);
		tabTwo = (TextView) findViewById(R.id.tab_2);
		tabThree = (TextView) findViewById(R.id.tab_3);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);

		tabViews.add(tabOne);
		tabViews.add(tabTwo);
		tabViews.add(tabThree);

		pager = (ExpandViewPager) findViewById(R.id.pager);

		// Tab i takes its label and icon from sorted entry i, so there must be no more entries
		// than the three tab views.
		int i = 0;
		for (TaxiCPInfoBean bean : entries) {
			TextView tabView = tabViews.get(i++);
			tabView.setText(bean.cp_name);
			tabView.setCompoundDrawablesWithIntrinsicBounds(0, bean.cp_icon, 0, 0);
			if (!bean.isEnable) {
				// i was already incremented, so i - 1 is this entry's tab.
				disableTab(i - 1);
			}
		}
		// Fragments are added in a fixed order, regardless of how the entries sorted.
		fragments.add(new KuaidiHomeFragment());
		fragments.add(new TaxiWebFragment());
		fragments.add(new TaxiPageView());

		FragmentManager fragmentManager = getSupportFragmentManager();
		adapter = new TaxiPagerAdapter(fragmentManager, fragments);
		pager.setOffscreenPageLimit(0);
		pager.setCanScroll(false);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);

		selectTab(0);
		// The title comes from the first sorted entry's name.
		setTitle(entries.get(0).cp_name);
	}

	private void initEntries() {
		// Three providers with cp_type 1 to 3 and sort 0 to 2; the third is disabled.
		entries = new ArrayList<TaxiCPInfoBean>();
		TaxiCPInfoBean kuaidiBean = new TaxiCPInfoBean();
		kuaidiBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.kuaidi.ui.KuaidiHomeFragment";
		kuaidiBean.cp_icon = R.drawable.kuaidi_icon;
		kuaidiBean.cp_name = getString(R.string.taxi_kuaidi);
		kuaidiBean.cp_type = 1;
		kuaidiBean.sort = 0;

		TaxiCPInfoBean didiBean = new TaxiCPInfoBean();
		didiBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.didi.ui.DidiTaxiH5Fragment";
		didiBean.cp_icon = R.drawable.didi_icon;
		didiBean.cp_name = getString(R.string.taxi_didi);
		didiBean.cp_type = 2;
		didiBean.sort = 1;

		TaxiCPInfoBean uberBean = new TaxiCPInfoBean();
		uberBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.uber.ui.UberHomeFragment";
		uberBean.cp_icon = R.drawable.taxi_uber;
		uberBean.cp_name = getString(R.string.taxi_uber);
		uberBean.cp_type = 3;
		uberBean.sort = 2;
		uberBean.isEnable = false;

		entries.add(kuaidiBean);
		entries.add(didiBean);
		entries.add(uberBean);
		// The order follows TaxiCPInfoBean's own comparison.
		Collections.sort(entries);
	}

	@Override
	public void onPermissionGranted(Context ctx, int req) {
		super.onPermissionGranted(ctx, req);
		// 102 is the request code used in onCreate; when it is granted, the first tab is
		// refreshed.
		if (req == 102) {
			TaxiTab tab = fragments.get(0);
			if (tab != null) {
				tab.refreshFragment();
			}
		}
	}

	@Override
	public void onPermissionDenied(Context ctx, int req) {
		super.onPermissionDenied(ctx, req);
		if (req == 102) {
			// On denial, shows the permission dialog with the tel_permission text.
			PermissionUtils.showPermissionDialog(this, getString(R.string.tel_permission), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 8 from any screen started for a result switches to tab 1, unless tab 1 is
		// already shown.
		boolean switchBack = resultCode == 8
				&& pager.getCurrentItem() != 1;
		if (!switchBack) {
			return;
		}
		switchToTab(1);
	}

	@Override
	public void onClick(View v) {
		// The tab being left is told to refresh before any switch, even when the tapped tab is
		// already current.
		fragments.get(pager.getCurrentItem()).refreshData();
		switch (v.getId()) {
		case R.id.tab_1:
			if (pager.getCurrentItem() != 0) {
				switchToTab(0);
			}
			break;
		case R.id.tab_2:
			if (pager.getCurrentItem() != 1) {
				switchToTab(1);
			}
			break;
		case R.id.tab_3:
			if (pager.getCurrentItem() != 2) {
				switchToTab(2);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// May start another screen and call finish(); the rest of onCreate still runs.
		redirectIfRecent();

		TaxiUtils.clearTaxiInfo(this);

		setContentView(R.layout.taxi_layout);
		// Entries must exist before initViews, which reads them.
		initEntries();
		initViews();

		String openParam = clickIntentParams;
		if (!TextUtils.isEmpty(openParam)) {
			JSONObject taxiOpenObject;
			try {
				taxiOpenObject = new JSONObject(openParam);
				// Missing keys throw. Values parsed before the throw are kept, so cptype can be
				// set while type stays 0.
				cpType = taxiOpenObject.getInt("cptype");
				type = taxiOpenObject.getInt("type");
				mobile = taxiOpenObject.getString("mobile");
				TaxiUtils.saveTaxiInfo(this, "", "", "", "", "", "", "", mobile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs after parsing so the launch cptype and type are known.
		openMatchingEntry();

		PermissionUtils.requestPermissions(PermissionUtils.ALL, 102, TaxiHomeActivity.this, this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the current tab's initView instead of the activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pager.getCurrentItem() == 0) {
				fragments.get(0).initView();
			} else if (pager.getCurrentItem() == 1) {
				fragments.get(1).initView();
			} else if (pager.getCurrentItem() == 2) {
				fragments.get(2).initView();
			}
		} else {
			super.onKeyDown(keyCode, event);
		}
		// Returns true for every key, including those passed to super.
		return true;
	}

	@Override
	public void setTitle(int textId) {
		// Zero ids are ignored, so an unset title resource leaves the current title.
		if (textId != 0) {
			super.setTitle(textId);
		}
	}

	@Override
	public void setTitle(CharSequence text) {
		// Null or empty text leaves the current title.
		if (!TextUtils.isEmpty(text)) {
			super.setTitle(text);
		}
	}
}
