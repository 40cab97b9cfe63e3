package so.contacts.hub.services.open.resp;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.services.open.bean.GoodsCreateOrderResponceData;

/**
 * Extends BaseResponse rather than BaseResp, unlike most response types in this package.
 */
public class GoodsCreateOrderResp extends BaseResponse {

	private GoodsCreateOrderResponceData data;

	// A refused order carries a notice to show instead of the order.
	private String noticeTitle;

	private String noticeMessage;

	public GoodsCreateOrderResponceData getData() {
		return data;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}


}
