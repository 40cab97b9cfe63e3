/*
 * Coupon list fixed to coupon type 2. Loading and display come from CouponListFragment.
 */
package so.contacts.hub.services.coupon.ui2;

public class McDonaldsCouponFragment extends CouponListFragment {
	
	@Override
	protected int getCouponType() {
		return 2;
	}
}
