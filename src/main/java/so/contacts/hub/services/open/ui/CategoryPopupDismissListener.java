/*
 * Resets GoodsListActivity's shop filter label when the popup it is attached to is dismissed. The
 * label gets a downward list arrow on the right and the secondary text colour again.
 */
package so.contacts.hub.services.open.ui;

import android.widget.PopupWindow;
import so.contacts.hub.R;

class CategoryPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
	final GoodsListActivity activity;

    CategoryPopupDismissListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }
	@Override
	public void onDismiss() {
		  // The zeros clear the left, top and bottom drawables, so only the arrow shows.
		  activity.shopFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.dratavia_icon_list_down, 0);
	        activity.shopFilterText.setTextColor(activity.getResources().getColor(R.color.dratavia_text_color_second));
		
	}



	
	

}
