package so.contacts.hub.services.open.ui;

import android.widget.PopupWindow;

/**
 * Restores the shop filter's arrow and text colour when its popup closes.
 */
class CategoryPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
	final GoodsListActivity activity;

    CategoryPopupDismissListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }
	@Override
	public void onDismiss() {
		  activity.shopFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,2130837819, 0);
	        activity.shopFilterText.setTextColor(activity.getResources().getColor(2131361931));
		
	}



	
	

}
