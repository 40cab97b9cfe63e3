/*
 * Groups a list of KFCCoupon objects under one daypart, which has an id, start and end strings,
 * and a label. It is serializable, so the coupons in the list must be serializable too, which
 * KFCCoupon is.
 */
package so.contacts.hub.services.coupon.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class KFCDaypart implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<KFCCoupon> coupons;
	public String start;
	public String end;
	public int id;
	/**
	 * Package-private, unlike the other fields, so code outside this package can see it only
	 * through toString.
	 */
	String label;

	public KFCDaypart() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public String toString() {
		return "Daypart [coupons=" + coupons + ", start=" + start + ", end=" + end + ", id=" + id + ", label=" + label + "]";
	}
}
