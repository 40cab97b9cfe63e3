/*
 * Holds one recommended goods entry as a serializable value: a goods id, a reason text and an icon
 * string. Each field is read and written only through its own getter and setter.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

public class DrataviaRecommendInfo implements Serializable{

	private long goods_id;//推荐商品ID
	private String recommend_reason;
	private String recommend_icon;//推荐图标
	
	public long getGoods_id() {
		return goods_id;
	}
	public String getRecommend_icon() {
		return recommend_icon;
	}
	public String getRecommend_reason() {
		return recommend_reason;
	}
	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}
	public void setRecommend_icon(String recommend_icon) {
		this.recommend_icon = recommend_icon;
	}
	public void setRecommend_reason(String recommend_reason) {
		this.recommend_reason = recommend_reason;
	}
	
}
