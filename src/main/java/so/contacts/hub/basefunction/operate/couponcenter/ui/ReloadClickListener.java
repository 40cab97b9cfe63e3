/*
 * Click listener that closes the activity's current dialog and does nothing else.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener
{

    final YellowPageMyCouponActivity activity;

    ReloadClickListener(YellowPageMyCouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dialog.dismiss();
    }
}
