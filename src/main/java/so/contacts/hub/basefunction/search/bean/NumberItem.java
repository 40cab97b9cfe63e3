/*
 * Serializable pair of a phone number and its text description, read and written through accessors
 * that do no checking, so either value may stay null.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class NumberItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 号码
	 */
	private String number;
	
	/**
	 * 号码描述：如：中国电信 
	 */
	private String number_description;

	public String getNumber() {
		return number;
	}

	/**
	 * Exposed in camel case, although the field keeps its underscore name.
	 */
	public String getNumberDescription() {
		return number_description;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setNumberDescription(String number_description) {
		this.number_description = number_description;
	}
	
	
}
