/*
 * Callback fired with the goods item the user picks.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.services.open.bean.QuickGoods;

/**
 * 商品项选择监听器
 */
public interface GoodsSelectedListener {
	void onGoodsSelected(QuickGoods goods);
}
