package so.contacts.hub.services.coupon.ui2;

public class CouponFragmentType2 extends CouponListFragment {
	
	@Override
	protected int getCouponType() {
		return 2;
	}
}
