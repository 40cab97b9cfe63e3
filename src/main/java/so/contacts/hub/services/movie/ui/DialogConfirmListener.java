package so.contacts.hub.services.movie.ui;

import android.view.View;

/** OK on the seat screen's message: the dialog closes, and without any seats loaded the screen too. */
class DialogConfirmListener implements View.OnClickListener {
	final CinemaSelectSeatActivity activity;

	DialogConfirmListener(CinemaSelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		if (activity.seatInfo == null) {
			activity.finish();
		}
	}
}
