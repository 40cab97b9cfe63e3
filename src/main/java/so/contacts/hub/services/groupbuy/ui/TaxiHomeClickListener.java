/*
 * Click listener that starts TaxiHomeActivity from the order detail screen with an explicit intent
 * that carries no extras.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

class TaxiHomeClickListener implements View.OnClickListener
{
    final GroupBuyOrderDetailActivity activity;

    TaxiHomeClickListener(GroupBuyOrderDetailActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.activity, TaxiHomeActivity.class);
        // The new screen opens on top; the order detail activity is not finished.
        this.activity.startActivity(intent);
    }
}
