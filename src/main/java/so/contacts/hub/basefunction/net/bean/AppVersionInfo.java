/*
 * Holds one app version string, set by the constructor, in the public field app_version.
 */
package so.contacts.hub.basefunction.net.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class AppVersionInfo implements MarkKeepField {
	
	public String app_version;
	
	public AppVersionInfo(String appVersion) {
		this.app_version = appVersion;
	}

}
