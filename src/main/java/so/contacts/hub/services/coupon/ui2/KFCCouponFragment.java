/*
 * Coupon list fixed to coupon type 1. Loading and display come from CouponListFragment.
 */
package so.contacts.hub.services.coupon.ui2;

public class KFCCouponFragment extends CouponListFragment {
	
	@Override
	protected int getCouponType() {
		return 1;
	}

}
