/*
 * Keeps the generic List<VipGoods> type so Gson can parse the goods array in VipListCallback.
 */
package so.contacts.hub.services.VIP;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.VIP.bean.VipGoods;

class VipListTypeToken extends TypeToken<List<VipGoods>> {
	final VipListCallback outer;
	
	VipListTypeToken(VipListCallback outer) {
		this.outer = outer;
	}
}
