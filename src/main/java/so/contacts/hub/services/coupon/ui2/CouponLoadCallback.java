/*
 * Handles the asynchronous coupon request for CouponListFragment and writes the outcome into the
 * fragment's shared list and views. On error it shows the error message with the reload view. On
 * success it parses the JSON into dayparts and flattens every daypart's coupons into the
 * fragment's list. It then either hides the reload view or shows a no-coupon message. Both paths
 * do nothing once the fragment has nulled its coupons list on destroy.
 */
package so.contacts.hub.services.coupon.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.CmsCallback;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.services.coupon.bean.KFCDaypart;
import so.contacts.hub.services.coupon.bean.KFCDiscountBean;

/* package */class CouponLoadCallback implements CmsCallback {

	final CouponListFragment fragment;

	/*package*/ CouponLoadCallback(CouponListFragment whosFragment) {
		fragment = whosFragment;
	}

	@Override
	public void onError(int errorCode) {
		// A null list means the fragment has been destroyed, so its views are not touched.
		if (fragment.coupons != null) {
			String errorTips = ErrorMessages.getErrorMessage(errorCode, false);
			TextView descView = (TextView) fragment.rootView.findViewById(R.id.dayiding_load_fail_view);
			descView.setText(errorTips);
			fragment.rootView.findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
			fragment.dismissDialog();
		}
	}

	@Override
	public void onSuccess(CMSResponseBaseData basereponse) {
		if (fragment.coupons == null) {
			return;
		}
		// The old coupons are cleared before parsing, so a null, empty or malformed response ends
		// in the no-coupon state and not in stale rows.
		fragment.coupons.clear();	
		fragment.dismissDialog();
		
		if (basereponse != null) {
			String json = basereponse.getData();
			if (!TextUtils.isEmpty(json)) {
				KFCDiscountBean data = null;
				try {
					data = new Gson().fromJson(json, KFCDiscountBean.class);
				} catch (JsonSyntaxException e) {
					AppLogger.warn(CouponListFragment.TAG, "asyncLoadDiscountData onSuccess" + " JsonSyntaxException.", e);
				}
				if (data != null) {
					// Coupons from all dayparts are joined in order; for example, dayparts with 2
					// and 3 coupons give a list of 5.
					for (KFCDaypart daypart : data.dayparts) {
						fragment.coupons.addAll(daypart.coupons);
					}
				}
			}
		}

		if (fragment.coupons.size() > 0) {
			fragment.rootView.findViewById(R.id.reload_view).setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
		} else {
			TextView descView = (TextView) fragment.rootView.findViewById(R.id.dayiding_load_fail_view);
			descView.setText(R.string.str_no_coupon);
			fragment.rootView.findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
			// The adapter is notified in this branch too, so rows cleared above disappear from the
			// list.
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
