/*
 * Dismiss listener shared by the sort, region and category popups. It clears the selected mark on
 * all three spinners, whichever popup closed.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.widget.PopupWindow;

class SpinnerResetOnDismissListener implements PopupWindow.OnDismissListener
{
    final GroupBuyGoodsListActivity activity;

    SpinnerResetOnDismissListener(GroupBuyGoodsListActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onDismiss()
    {
        this.activity.sortSpinner.setSpinnerTagSelect(false);
        this.activity.regionSpinner.setSpinnerTagSelect(false);
        this.activity.categorySpinner.setSpinnerTagSelect(false);
    }
}
