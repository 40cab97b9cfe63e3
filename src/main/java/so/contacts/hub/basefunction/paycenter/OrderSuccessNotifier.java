/*
 * Runnable that checks an order's paid state and, once it is paid, broadcasts the order number
 * under the action LockOrderReceiver listens for.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.content.Intent;

public final class OrderSuccessNotifier implements Runnable
{
    final Activity activity;
    final String orderNum;

    public OrderSuccessNotifier(Activity act, String on)
    {
        this.activity = act;
        this.orderNum = on;
    }

    public void run()
    {
        // isOrderPaid blocks on HTTP calls, so run belongs off the main thread.
        if( OrderPaidChecker.isOrderPaid(activity, orderNum) ) {
            Intent intent = new Intent("dratavia_action_pay_lock_order_success");
            intent.putExtra("extra_key_order_num", orderNum);
            activity.sendBroadcast(intent);
        }
    }
}
