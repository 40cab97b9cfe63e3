/*
 * Extends BaseResp with a GoodsListInfo payload and a server_time value, which getServerTime
 * returns; toString prints only the payload.
 */
package so.contacts.hub.services.open.resp;

import so.contacts.hub.services.open.bean.GoodsListInfo;

public class GoodsListResp extends BaseResp {

	private GoodsListInfo data;

	private long server_time;

	public GoodsListInfo getData() {
		return data;
	}

	public long getServerTime() {
		return server_time;
	}
	

	@Override
	public String toString() {
		return "GoodsListResp [data=" + data + "]";
	}
	
}
