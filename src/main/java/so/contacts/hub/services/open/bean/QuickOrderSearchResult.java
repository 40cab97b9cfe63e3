/*
 * Wraps the list of QuickGoods returned by a quick-order search; getGoodsList returns the held
 * list itself, which stays null until setGoods_list is called.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class QuickOrderSearchResult implements Serializable,MarkKeepField{

	private List<QuickGoods> goods_list;

	public List<QuickGoods> getGoodsList() {
		return goods_list;
	}

	public void setGoods_list(List<QuickGoods> goods_list) {
		this.goods_list = goods_list;
	}
}
