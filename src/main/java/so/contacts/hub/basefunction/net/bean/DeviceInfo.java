/*
 * Captures device details when constructed: a fixed "android" system name, plus the system version
 * and the value of AppInfoUtils.getDeviceBrand() stored in the field band, both read by field
 * initializers.
 */
package so.contacts.hub.basefunction.net.bean;

import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class DeviceInfo implements MarkKeepField {
	
	public String system_name = "android";
	
	public String system_version = AppInfoUtils.getSystemVersion();
	
	public String band = AppInfoUtils.getDeviceBrand();
	
	public DeviceInfo() {
		
	}

}
