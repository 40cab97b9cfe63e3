/*
 * Sorts service addresses by getcTime, newest first, because the arguments are swapped in
 * Double.compare.
 */
package so.contacts.hub.basefunction.address;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class ServiceAddressTimeComparator implements Comparator<UserServiceAddress> {
	final AddressSelectActivity activity;

	/**
	 * Example: times 5 and 9 give Double.compare(9, 5) = 1, which places the 9 first. Equal times
	 * give 0.
	 */
	public int compareCTime(UserServiceAddress o1, UserServiceAddress o2) {
		return Double.compare(o2.getcTime(), o1.getcTime());
	}

	@Override
	public int compare(UserServiceAddress userserviceaddress1, UserServiceAddress userserviceaddress2) {
		return compareCTime(userserviceaddress1, userserviceaddress2);
	}

	ServiceAddressTimeComparator(AddressSelectActivity e) {
		super();
		activity = e;
		Class<Hack> hackClass = Hack.class;
	}
}
