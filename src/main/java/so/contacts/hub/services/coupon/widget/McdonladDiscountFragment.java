package so.contacts.hub.services.coupon.widget;

import cn.jiajixin.nuwa.Hack;

public class McdonladDiscountFragment extends BaseDiscountFragment {

	public McdonladDiscountFragment() {
		// reference to the hotfix Hack class
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Passed as the coupontype request parameter by the base class.
	 */
	@Override
	protected int getCouponType() {
		return 2;
	}

}
