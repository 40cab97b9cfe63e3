/*
 * Two-tab recharge screen built on the indicator base activity, hosting TelephoneTrafficCharge and
 * TrafficTelephoneFragment. onPrepareContent reads the launch intent, maps its tab extra to a
 * start position, and keeps the phone number, chosen product and coupon ID in public fields.
 * Permission callbacks for event 105 go to both tab fragments, which either start the name query
 * or restore the pending phone. onActivityResult records whether a voucher was obtained, and
 * onCreate calls ActivityStack.finishDuplicates and sets a default title.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.List;

import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;

public class YellowPageReChargeActivity extends YellowPageIndicatorFragmentActivity {

	public static volatile boolean isRunning = false;

	public String choiceProduct = "";
	public String phoneNumber;
	public boolean voucherObtained;
	public long couponId; // 用户优惠券的ID；

	@Override
	protected int addTabs(List<TabInfo> infos) {

		// Tab ids 0 and 1 are the ids that getFragmentAt and the permission callbacks look up.
		infos.add(new TabInfo(this, 0, getString(R.string.chongzhi), TelephoneTrafficCharge.class));
		infos.add(new TabInfo(this, 1, getString(R.string.liuliangchongzhi), TrafficTelephoneFragment.class));
		// Returns currentPosition as the tab to start on.
		return currentPosition;
	}
	
	@Override
	protected void onPrepareContent() {
		super.onPrepareContent();
		
		// Without a tab extra, the current position is used before the remapping below.
		initialPosition = intent.getIntExtra("tab", currentPosition);
		phoneNumber = intent.getStringExtra("mobile");
		choiceProduct = intent.getStringExtra("choice_product");
		couponId = intent.getLongExtra("coupon_id", 0);

		// Only a tab extra of 2 selects the second tab; any other value, including 1, selects the
		// first. For example, 2 maps to 1, while 1 and 0 both map to 0.
		if (initialPosition == 2) {
			initialPosition = 1;
		} else {
			initialPosition = 0;
		}
		currentPosition = initialPosition;

	}
	
	/**
	 * Returns null when no tab has that id; the cast requires both tab fragments to extend
	 * ChargeTelephoneBaseFragment.
	 */
	private ChargeTelephoneBaseFragment getFragmentAt(int position) {
		TabInfo tabInfo = getTabInfoById(position);
		if (tabInfo != null) {
			return (ChargeTelephoneBaseFragment) tabInfo.fragment;
		}
		return null;
	}

	@Override
	protected void onFragmentCreated(int position, Fragment fragment) {
	}
	
	@Override
	protected void onTabSelected(int position, Fragment fragment) {
	}

	@Override
	public void onPermissionGranted(Context context, int eventId) {
		super.onPermissionGranted(context, eventId);
		// Both tabs are handled, each one guarded against a null fragment.
		if (eventId == 105) {
	        ChargeTelephoneBaseFragment fragment = getFragmentAt(0);
	        if (fragment != null) {
	        	fragment.startNameQuery();
	        }
	        fragment = getFragmentAt(1);
	        if (fragment != null) {
	        	fragment.startNameQuery();
	        }
		}
	}
	
	@Override
	public void onPermissionDenied(Context context, int eventId) {
		super.onPermissionDenied(context, eventId);
		// Mirrors the granted case, but each fragment restores its pending phone instead of
		// querying.
		if (eventId == 105) {
	        ChargeTelephoneBaseFragment fragment = getFragmentAt(0);
	        if (fragment != null) {
	        	fragment.restorePendingPhone();
	        }
	        fragment = getFragmentAt(1);
	        if (fragment != null) {
	        	fragment.restorePendingPhone();
	        }
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is read; otherwise voucherObtained keeps its previous
		// value, false by default.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				voucherObtained = data.getBooleanExtra("get_voucher_succ", false);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().finishDuplicates(this);

		// Falls back to the default title only if the base class left the title empty.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.yp_app_tab_dianhuafeichongzhi);
		}
		
	}
	
}
