/*
 * Serializable record of five string attributes (app version, channel number, baseline version,
 * new app version and city) plus one int value. It has no logic; each accessor reads or writes one
 * field.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class RecommendSubjectMark implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The version fields are free-form strings, and nothing here compares or parses them.
	 */
	private String app_version;
	private String channel_no;
	private String baseline_version;
	private String new_app_version;
	private String city;
	/**
	 * Defaults to 0 when it is never set.
	 */
	private int value;
	public String getApp_version() {
		return app_version;
	}
	public String getBaseline_version() {
		return baseline_version;
	}
	public String getChannel_no() {
		return channel_no;
	}
	public String getCity() {
		return city;
	}
	public String getNew_app_version() {
		return new_app_version;
	}
	public int getValue() {
		return value;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setBaseline_version(String baseline_version) {
		this.baseline_version = baseline_version;
	}
	public void setChannel_no(String channel_no) {
		this.channel_no = channel_no;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setNew_app_version(String new_app_version) {
		this.new_app_version = new_app_version;
	}
	public void setValue(int value) {
		this.value = value;
	}
	

}
