/*
 * One comment for the home page, joining the commenter's name, star rating and text with the goods
 * commented on: brand, id, name, current and original price, link, and a ClickAction for
 * navigation. It exposes getters only.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * 首页评论
 * 
 */
public class HomeCommentItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * vp模板跳转
	 */
	private ClickAction click_action;
	/**
	 * 评论的星级
	 */
	private int comment_star;
	/**
	 * 评论内容
	 */
	private String comment_text;
	/**
	 * 品牌名称
	 */
	private String cp_name;
	/**
	 * 商品id
	 */
	private long goods_id;
	/**
	 * 商品名称
	 */
	private String goods_name;
	/**
	 * 原价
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
	 * 用户名称
	 */
	private String user_name;

	public ClickAction getClick_action() {
		return click_action;
	}

	/**
	 * The star value is returned as stored; no range check is applied.
	 */
	public int getComment_star() {
		return comment_star;
	}

	public String getComment_text() {
		return comment_text;
	}

	public String getCp_name() {
		return cp_name;
	}

	/**
	 * goods_id is a long here, wider than the int ids in CategoryHomeRecentBuyGoods and
	 * RecommendPromotionGood.
	 */
	public long getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	/**
	 * Prices are strings, so they are passed through as given and never parsed or compared in this
	 * class.
	 */
	public String getGoods_old_price() {
		return goods_old_price;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_url() {
		return goods_url;
	}

	public String getUser_name() {
		return user_name;
	}
}
