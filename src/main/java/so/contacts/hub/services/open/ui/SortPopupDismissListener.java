/*
 * When the sort popup closes, empties the time list and gives the sort filter label its downward
 * arrow and secondary text colour again.
 */
package so.contacts.hub.services.open.ui;

import android.widget.PopupWindow;
import so.contacts.hub.R;

class SortPopupDismissListener implements PopupWindow.OnDismissListener
{
    final GoodsListActivity activity;

    SortPopupDismissListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }

    @Override
    public void onDismiss()
    {
        // Clearing the slots means the time list stays empty until a selected date row is bound
        // again.
        activity.subSortAdapter.clear();
        activity.sortFilterText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.dratavia_icon_list_down, 0 );
        activity.sortFilterText.setTextColor( activity.getResources().getColor( R.color.dratavia_text_color_second ) );
    }
}
