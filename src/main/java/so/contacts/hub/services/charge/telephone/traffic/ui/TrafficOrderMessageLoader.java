/*
 * Loads the message-center messages for the traffic order's number into the activity's messages
 * field, then sends code 1 to handler3; TrafficOrderRefreshHandler answers that code with
 * refreshStatus.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;

class TrafficOrderMessageLoader implements Runnable
{
	final YellowPageChargeTelephoneTrafficOrderActivity activity;
	
	TrafficOrderMessageLoader(YellowPageChargeTelephoneTrafficOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void run()
    {
		activity.messages = MsgCenter.getInstance().getMessagesByOrderNo(activity.order.getOrder_no());
		activity.handler3.sendEmptyMessage(1);
    }
}
