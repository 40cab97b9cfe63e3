/*
 * Click handler that dismisses GoodsListActivity's cpPopup, which must already be created when the
 * view is clicked.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class CpPopupCloseListener implements android.view.View.OnClickListener {
	
	    final GoodsListActivity activity;

	    CpPopupCloseListener(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }
	@Override
	public void onClick(View v) {
		 activity.cpPopup.dismiss();
		
	}
   

	
}
