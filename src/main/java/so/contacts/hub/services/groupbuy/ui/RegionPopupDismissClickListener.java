/*
 * Click listener that dismisses the popup it was built with, whatever view was clicked; the popup
 * is fixed at construction.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the given popup on any click.
 */
final class RegionPopupDismissClickListener implements View.OnClickListener
{
    final PopupWindow popupWindow;

    RegionPopupDismissClickListener(PopupWindow paramPopupWindow)
    {
        this.popupWindow = paramPopupWindow;
    }

    @Override
    public void onClick(View v)
    {
        this.popupWindow.dismiss();
    }
}
