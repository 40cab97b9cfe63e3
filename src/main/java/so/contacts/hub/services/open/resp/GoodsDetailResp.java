package so.contacts.hub.services.open.resp;

import so.contacts.hub.services.open.bean.GoodsInfoDto;

public class GoodsDetailResp extends BaseResp {

	/**
	 * Goods detail payload; code and msg come from BaseResp.
	 */
	private GoodsInfoDto data;

	public GoodsInfoDto getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GoodsDetailResp [data=" + data + ", code=" + code + ", msg="
				+ msg + "]";
	}

}
