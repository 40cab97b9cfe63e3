/*
 * Serializable record that pairs a scene and type code with a string payload and its version
 * number. Callers can test the payload with isEmptyData before they parse it.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OperationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int scene ;
	private int type;
	private String data;
	private int data_version;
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
	
	/**
	 * True when data is null, has zero length, or is exactly "[]". For example "[ ]" with a space,
	 * or "{}", returns false, because only the literal two-character string is matched.
	 */
	public boolean isEmptyData(){
		if(TextUtils.isEmpty(data)||"[]".equals(data)){
			return true;
		}
		return false;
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
	
	
}
