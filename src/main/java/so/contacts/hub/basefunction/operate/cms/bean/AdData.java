/*
 * Serializable record pairing scene, data_version and type with a raw data string.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class AdData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int scene;
	private int data_version;
	private int type;
	/**
	 * Stored and returned exactly as given; no parsing happens in this class.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public int getData_version() {
		return data_version;
	}

	public int getScene() {
		return scene;
	}

	public int getType() {
		return type;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setData_version(int data_version) {
		this.data_version = data_version;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "AdData [scene=" + scene + ", data_version=" + data_version
				+ ", type=" + type + ", data=" + data + "]";
	}

}
