/*
 * Serializable record that links an order's goods id and cp id to a second-level and a third-level
 * category id, all stored as longs with plain getters and setters.
 */
package so.contacts.hub.basefunction.config;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 订单商品与分类关系
 */
public class GoodsRelation implements Serializable, MarkKeepField{
	
	/**
	 * Declared explicitly, so Java serialization does not derive a version number from the class
	 * structure.
	 */
	private static final long serialVersionUID = 1L;
	private long cp_id;
	private long goods_id;
	private long second_category_id;
	private long third_category_id;
	public long getCp_id() {
		return cp_id;
	}
	public long getGoods_id() {
		return goods_id;
	}
	public long getSecond_category_id() {
		return second_category_id;
	}
	public long getThird_category_id() {
		return third_category_id;
	}
	public void setCp_id(long cp_id) {
		this.cp_id = cp_id;
	}
	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}
	public void setSecond_category_id(long second_category_id) {
		this.second_category_id = second_category_id;
	}
	public void setThird_category_id(long third_category_id) {
		this.third_category_id = third_category_id;
	}
	
}
