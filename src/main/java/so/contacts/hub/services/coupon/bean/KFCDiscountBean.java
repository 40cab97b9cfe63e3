/*
 * Wraps the list of KFCDaypart entries, making a serializable tree of discount bean, then
 * dayparts, then coupons.
 */
package so.contacts.hub.services.coupon.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class KFCDiscountBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as null. The constructor creates no list.
	 */
	public List<KFCDaypart> dayparts;
	
	public KFCDiscountBean() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public String toString() {
		return "KFCDiscountBean [dayparts=" + dayparts + "]";
	}
}
