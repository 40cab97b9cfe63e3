/*
 * Click listener that only dismisses the popup it was built with, which also runs any dismiss
 * listener set on that popup.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener
{
    final PopupWindow popupWindow;

    PopupCloseClickListener(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v)
    {
        this.popupWindow.dismiss();
    }
}
