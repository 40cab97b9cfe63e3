/*
 * Subclassing TypeToken keeps the generic List<VipRechargeInfo> type, so Gson can parse the card
 * array for VipHomeInfoCallback.
 */
package so.contacts.hub.services.VIP;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

class VipInfoTypeToken extends TypeToken<List<VipRechargeInfo>> {
	final VipHomeInfoCallback outer;
	
	VipInfoTypeToken(VipHomeInfoCallback outer) {
		this.outer = outer;
	}
}
