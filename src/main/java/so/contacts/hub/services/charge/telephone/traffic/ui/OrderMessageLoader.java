/*
 * Loads the message-center messages for the order number into the activity's messages field, then
 * sends code 1 to handler2; OrderRefreshHandler answers that code with refreshStatus.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;

class OrderMessageLoader implements Runnable
{
	final YellowPageChargeTelephoneOrderActivity activity;
	
	OrderMessageLoader(YellowPageChargeTelephoneOrderActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public void run()
    {
		activity.messages = MsgCenter.getInstance().getMessagesByOrderNo(activity.order.getOrder_no());
		activity.handler2.sendEmptyMessage(1);
    }
}
