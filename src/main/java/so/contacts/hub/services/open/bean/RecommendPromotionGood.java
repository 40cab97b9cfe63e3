/*
 * One recommended promotion goods entry: brand, int id, name, current and original price as
 * strings, link, a tag string and a ClickAction, all read through getters only.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

public class RecommendPromotionGood implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * vp模板跳转
	 */
	private ClickAction click_action;
	/**
	 * 品牌名称
	 */
	private String cp_name;
	/**
	 * 商品id
	 */
	private int goods_id;
	/**
	 * 商品名称
	 */
	private String goods_name;
	/**
	 * 商品原价
	 */
	private String goods_old_price;
	/**
	 * 商品价格
	 */
	private String goods_price;
	/**
	 * 商品地址
	 */
	private String goods_url;
	/**
	 * 6 包邮  5 热卖
	 */
	private String tag;

	public ClickAction getClick_action() {
		return click_action;
	}

	public String getCp_name() {
		return cp_name;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_old_price() {
		return goods_old_price;
	}

	public String getGoods_price() {
		return goods_price;
	}

	/**
	 * Returns the tag field although the getter is named goods_tag, so a change to either name
	 * does not follow the other.
	 */
	public String getGoods_tag() {
		return tag;
	}

	public String getGoods_url() {
		return goods_url;
	}

}
