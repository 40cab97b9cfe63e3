/*
 * Subclassing TypeToken captures the generic type List<VipRechargeInfo>, so Gson's fromJson
 * returns VipRechargeInfo elements; the outer reference is only stored.
 */
package so.contacts.hub.basefunction.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

/**
 * VipListLoadCallback中会员信息列表的类型
 */
class VipGoodsListTypeToken extends TypeToken<List<VipRechargeInfo>> {

	final VipListLoadCallback outer;

	VipGoodsListTypeToken(VipListLoadCallback o) {
		outer = o;
	}

}
