package so.contacts.hub.services.coupon.ui2;

public class CouponFragmentType1 extends CouponListFragment {
	
	@Override
	protected int getCouponType() {
		return 1;
	}

}
