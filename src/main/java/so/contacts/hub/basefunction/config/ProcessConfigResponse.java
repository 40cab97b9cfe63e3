/*
 * Serializable server response for a process config, holding a status code, a message, a config
 * id, an int data version and a list of ProcessConfigItem entries. isSuccess treats code 0 as
 * success, and getDataJson turns the list back into JSON.
 */
package so.contacts.hub.basefunction.config;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.ListUtils;

public class ProcessConfigResponse implements Serializable, MarkKeepField{
	private static final long serialVersionUID = 1L;
	private int code;
    private String msg;
    private int config_id;
    private int data_version;
    private List<ProcessConfigItem> data;
	public int getConfig_id() {
		return config_id;
	}
	public int getData_version() {
		return data_version;
	}
	public List<ProcessConfigItem> getData() {
		return data;
	}
	public void setConfig_id(int config_id) {
		this.config_id = config_id;
	}
	public void setData_version(int data_version) {
		this.data_version = data_version;
	}
	public void setData(List<ProcessConfigItem> data) {
		this.data = data;
	}
	
	public boolean isSuccess() {
        return code == 0;
    }
	
	/**
	 * Returns "" when ListUtils.isEmpty reports the list empty. Otherwise it serializes the list
	 * through AppConfig.GsonHolder.toJson, passing the Type from ProcessConfigListType so the
	 * list's element type is known.
	 */
	public String getDataJson() {
	    if (ListUtils.isEmpty(data)) {
	        return "";
	    }
	    return AppConfig.GsonHolder.toJson(data, new ProcessConfigListType(this).getType());
	}
}
