package so.contacts.hub.services.open.ui;

import android.widget.PopupWindow;

/**
 * Restores the provider filter's arrow and text colour when its popup closes.
 */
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
        activity.cpFilterText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 2130837819, 0 );
        activity.cpFilterText.setTextColor( activity.getResources().getColor( 2131361931 ) );
    }
}
