/*
 * Main-thread handler that reacts only to message 257, which VoucherLoadThread sends after a load,
 * by re-running the group's selection.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 257)
            group.refreshSelection();
    }

    final CouponViewGroup group;

    RefreshHandler(CouponViewGroup group)
    {
        super();
        this.group = group;
    }
}
