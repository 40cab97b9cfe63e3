/*
 * One group header of the address list, holding its shown title and a type code.
 */
package so.contacts.hub.basefunction.address;

import cn.jiajixin.nuwa.Hack;

class AddressGroupItem {
	public String title;
	/**
	 * The adapter reads this type: 0 for the service-address rows, 1 for the single location row,
	 * 2 for the POI rows.
	 */
	int type;

	final AddressSelectAdapter adapter;

	private AddressGroupItem(AddressSelectAdapter addressselectadapter) {
		super();
		adapter = addressselectadapter;
		Class<Hack> hackClass = Hack.class;
	}


	AddressGroupItem(AddressSelectAdapter addressselectadapter, ServiceAddressExpandListener serviceaddressexpandlistener) {
		this(addressselectadapter);
		Class<Hack> hackClass = Hack.class;
	}
}
