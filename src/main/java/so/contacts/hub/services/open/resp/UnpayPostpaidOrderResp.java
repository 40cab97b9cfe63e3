package so.contacts.hub.services.open.resp;

import java.util.List;

import so.contacts.hub.services.open.bean.UnpayPostpaidOrder;

/**
 * <p>
 * Description: 获取未支付订单
 * </p>
 */
public class UnpayPostpaidOrderResp extends BaseResp {

	/**
	 * Unpaid postpaid orders; toString leaves out the code and msg from BaseResp.
	 */
	private List<UnpayPostpaidOrder> data;

	public List<UnpayPostpaidOrder> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GetUnpayPostpaidOrderResp [data=" + data + "]";
	}

}
