/*
 * Holds an account type and a list of traffic products, both accessed by getters and setters.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;
import java.util.List;

public class TrafficProductResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String acc_type;

	/**
	 * Stays null until set or filled by deserialization, so callers should check before iterating.
	 */
	private List<TrafficProductInfo> list;

	public String getAcc_type() {
		return acc_type;
	}

	public List<TrafficProductInfo> getList() {
		return list;
	}

	public void setAcc_type(String acc_type) {
		this.acc_type = acc_type;
	}

	public void setList(List<TrafficProductInfo> list) {
		this.list = list;
	}

}
