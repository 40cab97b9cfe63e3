/*
 * Serializable holder for a titled pair of int amounts: divide is the amount to reach, and
 * sub_value is the amount taken off once it is reached.
 */
package so.contacts.hub.basefunction.cart.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class FullSubVo implements Serializable, MarkKeepField {

	private String title;
	private int divide;                      //满多少
	private int sub_value;                   //减多少
	
	public int getDivide() {
		return divide;
	}

	public int getSub_value() {
		return sub_value;
	}

	public String getTitle() {
		return title;
	}

	public void setDivide(int divide) {
		this.divide = divide;
	}

	public void setSub_value(int sub_value) {
		this.sub_value = sub_value;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
