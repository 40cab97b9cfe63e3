/*
 * Receiver for new-voucher broadcasts that shows one notification per voucher id and refreshes the
 * home fragment.
 */
package so.contacts.hub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.contacts.hub.basefunction.homepage.HomeFragment;

class VoucherReceiver extends BroadcastReceiver {
	final YellowPageMainActivity activity;

	VoucherReceiver(final YellowPageMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The token argument is not used.
	 */
	VoucherReceiver(final YellowPageMainActivity activity, final TabClickListener token) {
		this(activity);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Intents with any other action, or a null intent, are ignored.
		if (intent != null
				&& "so.contacts.hub.service.action_new_voucher_get".equals(intent.getAction())) {
			final String title = intent.getStringExtra("title");
			final String desc = intent.getStringExtra("content");
			final String icon = intent.getStringExtra("icon");
			final long id = intent.getLongExtra("id", -1);
			// Each voucher id shows a notification once per timestamps list. A missing id reads as -1, so
			// all such vouchers share one notification.
			if (activity.timestamps != null && !activity.timestamps.contains(id)) {
				activity.timestamps.add(id);
				activity.showCouponNotification(
					activity, title, desc, icon, id);
			}

			// The fragment under index 3 is refreshed on every matching broadcast, including
			// repeated ids and when timestamps is null.
			final HomeFragment fragment = (HomeFragment) activity.tabFragments
					.get(3);
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}
} // end class
