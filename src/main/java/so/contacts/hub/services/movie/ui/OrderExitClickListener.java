package so.contacts.hub.services.movie.ui;

import android.view.View;

/** "Leave" on the unpaid-order dialog: the order screen closes (finish also closes the dialog). */
class OrderExitClickListener implements View.OnClickListener {
	final CommticketCreateOrderActivity activity;

	OrderExitClickListener(CommticketCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeOrder();
	}
}
