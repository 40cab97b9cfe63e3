/*
 * Reruns the fragment's loadData with its current coupon type when the reload view is tapped, so
 * the network check runs again.
 */
package so.contacts.hub.services.coupon.ui2;

import android.view.View;

/* package*/ class ReloadClickListener implements View.OnClickListener {
	
	final CouponListFragment fragment;
	
	/* package*/ ReloadClickListener(CouponListFragment whosFragment) {
		fragment = whosFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData(fragment.getCouponType());
	}
}
