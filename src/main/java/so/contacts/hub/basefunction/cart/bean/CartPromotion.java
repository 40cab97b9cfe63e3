/*
 * Serializable holder for one cart promotion. It stores whether the item can join the promotion, a
 * qualifying product count, a user attribute, a label, a price and a promotion type. All values
 * are ints except the label, and activityCanIn turns the first flag into a boolean.
 */
package so.contacts.hub.basefunction.cart.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class CartPromotion implements Serializable, MarkKeepField {
	
	private int activity_can_in;             //是否可参与营销
	private int activity_can_num;            //满足优惠的产品数量
	private int activity_apply_user;         //可使用优惠用户属性
	private String activity_lable;           //营销活动信息
	private int price;
	private int activity_type;               //营销活动优惠类型
	
	/**
	 * Returns true only for the exact value 1; 0, 2 or any other number gives false.
	 */
	public boolean activityCanIn() {
		return activity_can_in == 1 ? true : false;
	}
	
	public int getActivity_apply_user() {
		return activity_apply_user;
	}
	
	public int getActivity_can_in() {
		return activity_can_in;
	}
	
	public int getActivity_can_num() {
		return activity_can_num;
	}
	
	public String getActivity_lable() {
		return activity_lable;
	}
	
	public int getActivity_type() {
		return activity_type;
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setActivity_apply_user(int activity_apply_user) {
		this.activity_apply_user = activity_apply_user;
	}
	
	public void setActivity_can_in(int activity_can_in) {
		this.activity_can_in = activity_can_in;
	}
	
	public void setActivity_can_num(int activity_can_num) {
		this.activity_can_num = activity_can_num;
	}
	
	public void setActivity_lable(String activity_lable) {
		this.activity_lable = activity_lable;
	}
	
	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	
}
