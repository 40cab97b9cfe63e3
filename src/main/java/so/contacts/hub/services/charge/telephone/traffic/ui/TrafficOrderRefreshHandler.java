/*
 * Calls refreshStatus on the traffic order activity for message code 1, which
 * TrafficOrderMessageLoader sends once messages are loaded; any other code is ignored.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Handler;
import android.os.Message;

class TrafficOrderRefreshHandler extends Handler
{
	
	final YellowPageChargeTelephoneTrafficOrderActivity activity;
	
	TrafficOrderRefreshHandler(YellowPageChargeTelephoneTrafficOrderActivity activity)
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
