package so.contacts.hub.services.open.resp;

import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

public class ServiceStaffResp extends BaseResp {

	/**
	 * Staff info payload; status code and message live in BaseResp.
	 */
	private ServiceStaffInfoDto data;

	public ServiceStaffInfoDto getData() {
		return data;
	}

}
