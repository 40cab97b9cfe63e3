/*
 * Response wrapper extending BaseResponse whose data field holds a ShareDtlVo. Only getData and
 * toString read it.
 */
package so.contacts.hub.basefunction.share.bean;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class ShareInfoResponse extends BaseResponse {

	private ShareDtlVo data;

	public ShareDtlVo getData() {
		return data;
	}

	@Override
	public String toString() {
		return "QueryShareInfoResponse [data=" + data + "]";
	}
	

}
