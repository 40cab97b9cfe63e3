/*
 * Holds one coupon as public mutable fields: an integer id, start and end longs, a description, a
 * float price and two picture strings. It supports Java serialization under a fixed version id.
 */
package so.contacts.hub.services.coupon.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class KFCCoupon implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public long start;
	public long end;
	public String desc;
	public float price;
	public String picSmall;
	public String picLarge;

	/**
	 * Sets no fields, so a fresh coupon has id 0, price 0 and null strings until a caller fills
	 * them.
	 */
	public KFCCoupon() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public String toString() {
		// Every field is printed as is, so null strings appear as the text "null".
		return "Coupon [id=" + id + ", start=" + start + ", end=" + end + ", desc=" + desc + ", price=" + price + ", picSmall="
				+ picSmall + ", picLarge=" + picLarge + "]";
	}

}
