/*
 * When the popup it is attached to is dismissed, resets GoodsListActivity's provider filter label
 * to a downward list arrow and the secondary text colour.
 */
package so.contacts.hub.services.open.ui;

import android.widget.PopupWindow;
import so.contacts.hub.R;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener
{
    final GoodsListActivity activity;

    FilterPopupDismissListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }

    @Override
    public void onDismiss()
    {
        // The zeros clear the left, top and bottom drawables.
        activity.cpFilterText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.dratavia_icon_list_down, 0 );
        activity.cpFilterText.setTextColor( activity.getResources().getColor( R.color.dratavia_text_color_second ) );
    }
}
