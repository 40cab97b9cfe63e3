/*
 * When the dialog it is attached to closes, asks YellowPageMyCouponActivity to load its coupons
 * again, passing false as the flag.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener
{

    final YellowPageMyCouponActivity activity;

    DialogDismissListener(YellowPageMyCouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.loadCoupons(false);
    }

}
