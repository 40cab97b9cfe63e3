/*
 * Shows a two-tab coupon screen. Tab 0 holds McDonaldsCouponFragment and tab 1 holds
 * KFCCouponFragment. onPrepareContent turns the "tab" intent extra into initialPosition and
 * currentPosition. onCreate picks a title from initialPosition when none is set. onTabSelected
 * swaps the title and logs an analytics event whenever the user leaves the starting tab.
 */
package so.contacts.hub.services.coupon.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;
import so.contacts.hub.services.coupon.ui2.KFCCouponFragment;
import so.contacts.hub.services.coupon.ui2.McDonaldsCouponFragment;

public class KFCDiscountAcitivty extends YellowPageIndicatorFragmentActivity {
	private static final String TAG = KFCDiscountAcitivty.class.getSimpleName();

	public KFCDiscountAcitivty() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected int addTabs(List<YellowPageIndicatorFragmentActivity.TabInfo> list) {
		// The second argument is the tab position that onPrepareContent and onTabSelected compare
		// against: 0 for this fragment and 1 for KFCCouponFragment.
		list.add(new YellowPageIndicatorFragmentActivity.TabInfo(this, 0, getString(R.string.kfc_menu), McDonaldsCouponFragment.class));
		list.add(new YellowPageIndicatorFragmentActivity.TabInfo(this, 1, getString(R.string.kfc_monday), KFCCouponFragment.class));
		// Returns the position chosen in onPrepareContent as the tab to open on.
		return currentPosition;
	}

	@Override
	protected void onPrepareContent() {
		super.onPrepareContent();

		// When the extra is missing, the default is 1. That value still falls into the else branch
		// below, so the screen opens on tab 0.
		initialPosition = intent.getIntExtra("tab", 1);
		// Only the value 2 selects the KFC tab. Any other value, including 0, 1 or a missing
		// extra, maps to tab 0. For example, tab=2 gives 1 and tab=5 gives 0.
		if (initialPosition == 2) {
			initialPosition = 1;
		} else {
			initialPosition = 0;
			// Logs the tab-0 event at startup as well, because onTabSelected skips logging for the
			// starting position.
			Analytics.onEvent(this, "cnt_discount_tabmdl");
		}
		// Keeps currentPosition equal to initialPosition, so the value addTabs returns matches the
		// starting tab.
		currentPosition = initialPosition;
	}

	@Override
	protected void onFragmentCreated(int position, Fragment fragment) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.coupon_main;
	}

	@Override
	protected void onTabSelected(int position, Fragment fragment) {
		// Going back to the starting tab restores the title fixed in onCreate, rather than the
		// tab's own string resource.
		if (position == initialPosition)
			setTitle(title);
		else if (position == 0) {
			setTitle(R.string.coupon_title);
			Analytics.onEvent(this, "cnt_discount_tabmdl");
		} else {
			setTitle(R.string.kfc_coupon_title);
			Analytics.onEvent(this, "cnt_discount_tabkfc");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A title that is already set wins over the default. Otherwise initialPosition 0 gives
		// coupon_title and any other value gives kfc_coupon_title.
		if (TextUtils.isEmpty(title)) {
			if (initialPosition == 0) {
				title = getString(R.string.coupon_title);
			} else {
				title = getString(R.string.kfc_coupon_title);
			}
		}
		setTitle(title);
	}
}
