/*
 * Runs refreshStatus on the order activity for message code 1, which OrderMessageLoader sends
 * after loading messages; other codes are ignored.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandler extends Handler
{
   
	final YellowPageChargeTelephoneOrderActivity activity;
	
	OrderRefreshHandler(YellowPageChargeTelephoneOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.refreshStatus();
                break;
        }
    }
}
