/*
 * Serializable pair of a phone number and its text description, exposed through plain getters and
 * setters.
 */
package so.contacts.hub.services.baseservices.bean;

import java.io.Serializable;

public class NumberItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String number;
	
	private String number_description;

	public String getNumber() {
		return number;
	}

	public String getNumberDescription() {
		return number_description;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setNumberDescription(String numberDescription) {
		this.number_description = numberDescription;
	}

}
