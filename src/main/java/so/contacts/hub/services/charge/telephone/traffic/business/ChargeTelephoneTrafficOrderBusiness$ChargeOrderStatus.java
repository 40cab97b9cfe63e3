package so.contacts.hub.services.charge.telephone.traffic.business;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

// 充值话费流量订单状态显示
public enum ChargeTelephoneTrafficOrderBusiness$ChargeOrderStatus
{
	/**
	 * Codes 1 and 2 share the same label, so both display as pending payment.
	 */
	ORDER_CANCEL("订单取消", 0), WAIT_BUYER_PAY("待支付",1), PAY_FAIL("待支付", 2)
	, TRADE_PROCESS("订单受理中", 3), TRADE_SUCCESS("充值成功",4)
	, REFUND_PROCESS("退款中", 5),	REFUND_SUCCESS("退款成功",6)
	, OOT_OF_DATE("订单关闭",7);

	private String strStatus;
	private int intStatus;

	private ChargeTelephoneTrafficOrderBusiness$ChargeOrderStatus(String str,int intStatus)
	{
		this.strStatus = str;
		this.intStatus = intStatus;
		// reference to the hotfix library's marker class
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Unknown codes fall back to WAIT_BUYER_PAY rather than null, so callers always get a label.
	 */
	public static ChargeTelephoneTrafficOrderBusiness$ChargeOrderStatus getStatusBeen(final int intStatus)
	{
		for (ChargeTelephoneTrafficOrderBusiness$ChargeOrderStatus temp : values())
		{
			if (temp.intStatus == intStatus)
			{
				return temp;
			}
		}

		return WAIT_BUYER_PAY;
	}

	public int getStatusInt()
	{
		return intStatus;
	}

	public String getStatusStr()
	{
		return strStatus;
	}
	
	/**
	 * An expired order shows the closed label (code 7) whatever its stored code is, matching
	 * isOrderExpired.
	 */
	public static String getStatusStr(PTOrderBean orderData)
	{
		int statusCode = orderData.getStatus_code();
		if (ChargeTelephoneTrafficOrderBusiness.isOrderExpired(orderData))
		{
			// 7: 订单关闭
			statusCode = 7;
		}

		return getStatusBeen(statusCode).getStatusStr();
	}
	@Override
	public String toString()
	{
		return strStatus;
	}
}
