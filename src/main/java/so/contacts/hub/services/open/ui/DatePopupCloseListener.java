/*
 * Click handler that dismisses GoodsListActivity's sortPopup, the popup that the date and time
 * item listeners also close after a choice.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class DatePopupCloseListener implements android.view.View.OnClickListener {
	
	  final GoodsListActivity activity;
		    DatePopupCloseListener(GoodsListActivity goodslistactivity)
		    {
		        activity = goodslistactivity;
		    }
	@Override
	public void onClick(View v) {
		  activity.sortPopup.dismiss();
		
	}
}
