/*
 * Serializable holder that pairs a service's display name with its link; both fields start null
 * and change only through the setters, which accept any value without checking.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class FastServiceItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 服务名称
	 */
	private String service_name;
	
	/**
	 * 服务链接
	 */
	private String service_url;

	public String getService_name() {
		return service_name;
	}

	public String getService_url() {
		return service_url;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public void setService_url(String service_url) {
		this.service_url = service_url;
	}	
	
}
