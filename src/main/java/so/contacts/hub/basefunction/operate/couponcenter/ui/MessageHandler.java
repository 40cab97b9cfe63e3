/*
 * Main-thread handler for YellowPageMyCouponActivity. Message code 8193 makes the activity show
 * its empty state, and every other code is ignored.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{

    final YellowPageMyCouponActivity activity;

    MessageHandler(YellowPageMyCouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 8193:
            activity.showEmpty();
            break;
        default:
            break;
        }
    }
}
