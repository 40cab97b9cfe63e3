package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the given popup on any click.
 */
final class PopupDismissClickListener2 implements View.OnClickListener
{
    final PopupWindow popupWindow;

    PopupDismissClickListener2(PopupWindow paramPopupWindow)
    {
        this.popupWindow = paramPopupWindow;
    }

    @Override
    public void onClick(View v)
    {
        this.popupWindow.dismiss();
    }
}
