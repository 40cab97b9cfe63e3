/*
 * Receives the lock-order-success broadcast and shows the page's My tickets button when the
 * broadcast carries the page's own order number.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.R;

class LockOrderReceiver extends BroadcastReceiver
{
    final PayDetailPage page ;

    LockOrderReceiver(PayDetailPage page)
    {
        this.page = page;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        if( "dratavia_action_pay_lock_order_success".equals(intent.getAction())) {
            String num = intent.getStringExtra("extra_key_order_num");
            // A missing extra yields null, which never equals orderNo, so broadcasts for other or
            // unnamed orders are ignored.
            if( page.activity != null && page.orderNo != null && page.orderNo.equals(num) ) {
                page.activity.findViewById(R.id.btn_my_tickets).setVisibility(
                        View.VISIBLE);
            }
        }
    }
}
