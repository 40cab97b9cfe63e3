/*
 * Maps a SIM's IMSI to one of three carriers by its leading five digits, and returns either that
 * carrier's charge number and command or its display name. A lazily built singleton fills the
 * id-to-NameText table once, in its constructor. getCarrier first resolves the id with
 * getCarrierId and then looks it up in the table. getCarrierName repeats the same prefix tests by
 * itself, so a change to one prefix list must also be made in the other.
 */
package so.contacts.hub.services.charge.telephone.traffic.a;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.services.charge.NameText;

/**
 * 运营商注册管理，单例，根据imsi前缀识别运营商
 * 
 */

public class CarrierRegistry {

	/** 运营商信息，根据运营商的id进行存取 **/
	private SparseArray<NameText> carriers;

	/**
	 * Declared volatile so that the double-checked lock in getInstance cannot hand another thread
	 * a registry whose table is not yet filled.
	 */
	private static volatile CarrierRegistry instance = null;

	private CarrierRegistry() {
		carriers = new SparseArray<NameText>();
		loadDefaults();
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	public static CarrierRegistry getInstance() {
		if (null == instance) {
			synchronized (CarrierRegistry.class) {
				if (null == instance) {
					instance = new CarrierRegistry();
				}
			}
		}
		return instance;
	}

	private void register(CarrierInfo c) {
		carriers.put(c.getCarrierId(), c.getChargeItem());
	}

	/**
	 * 保存中国移动、中国联通、中国电信的运营商信息
	 * */
	private void loadDefaults() {
		// Clearing first lets the table be loaded more than once without leftovers. The ids 1 to 3
		// used here must match the ids getCarrierId returns.
		carriers.clear();
		register(new CarrierInfo(1, "10086", "YE"));
		register(new CarrierInfo(2, "10010", "102"));
		register(new CarrierInfo(3, "10001", "102"));
	}

	/**
	 * 根据imsi获取运营商的信息
	 * 
	 * */
	public NameText getCarrier(String imsi) {
		int carrierId = getCarrierId(imsi);
		if (-1 == carrierId)
			return null;
		// For example, an IMSI starting with 46001 gives id 2, which returns the NameText holding
		// 10010 and 102. A null, empty or unknown IMSI gives -1 and returns null before any
		// lookup.
		return carriers.get(carrierId);
	}

	/**
	 * 根据imsi获取运营商的id，无法识别时返回-1
	 * 
	 * */
	public int getCarrierId(String imsi) {
		int carrierId = -1;

		if (TextUtils.isEmpty(imsi))
			return carrierId;

		// 中国移动
		if (imsi.startsWith("46000")
				|| imsi.startsWith("46002")
				|| imsi.startsWith("46007"))
			carrierId = 1;
		// 中国联通
		else if (imsi.startsWith("46001")) {
			carrierId = 2;
		// 中国电信
		} else if (imsi
				.startsWith("46003")) {
			carrierId = 3;
		}

		return carrierId;
	}

	/**
	 * 根据imsi获取运营商的名称
	 * 
	 * */
	public String getCarrierName(String imsi) {
		String carrierName = null;

		if (TextUtils.isEmpty(imsi))
			return carrierName;

		if (imsi.startsWith("46000")
				|| imsi.startsWith("46002")
				|| imsi.startsWith("46007"))

			carrierName = ContactsApp.getAppContext().getResources()
					.getString(R.string.dratavia_services_china_mobile_name);
		else if (imsi.startsWith("46001")) {

			carrierName = ContactsApp.getAppContext().getResources()
					.getString(R.string.dratavia_services_china_unicom_name);
		} else if (imsi
				.startsWith("46003")) {
			carrierName = ContactsApp.getAppContext().getResources()
					.getString(R.string.dratavia_services_china_telecom_name);
		}

		return carrierName;
	}

}
