package so.contacts.hub.services.open.resp;

import so.contacts.hub.services.open.bean.CpDetailBean;

/**
 * <p>
 * Description: 获取cp详细信息resp
 * </p>
 */
public class CpDetailResp extends BaseResp {
	/**
	 * Detail payload; status code and message are inherited from BaseResp.
	 */
	private CpDetailBean data;

	public CpDetailBean getData() {
		return data;
	}

}
