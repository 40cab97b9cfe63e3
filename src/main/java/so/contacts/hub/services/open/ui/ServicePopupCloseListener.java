/*
 * Click handler that dismisses GoodsListActivity's shopPopup, which must already be created when
 * the view is clicked.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class ServicePopupCloseListener implements android.view.View.OnClickListener {
	 final GoodsListActivity activity;

	    ServicePopupCloseListener(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }

	@Override
	public void onClick(View v) {
		   activity.shopPopup.dismiss();
		
	}

}
