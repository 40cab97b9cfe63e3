/*
 * Response carrying a list of traffic info entries plus the inherited header fields. The setter
 * stores the list reference as passed, and it is null until set.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_HotelTrafficInfo extends TC_Response_BaseData {
	
	private static final long serialVersionUID = 1L;
	
	private List<TC_TrafficInfoBean> trafficInfoList;

	public List<TC_TrafficInfoBean> getTrafficInfoList() {
		return trafficInfoList;
	}

	public void setTrafficInfoList(List<TC_TrafficInfoBean> trafficInfoList) {
		this.trafficInfoList = trafficInfoList;
	}
	
}
