/*
 * Handles a tap in the station list popup. It highlights the tapped row and copies the row's text
 * into the departure or arrival field, as chosen by the activity's pickerMode. It then closes the
 * popup.
 */
package so.contacts.hub.services.train.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.R;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Selected-row background, loaded once in the constructor and reused for every click.
	 */
	Drawable ddd;
	final YellowPageBookTrainTicketActivity activity;
	
	
	StationItemClickListener(YellowPageBookTrainTicketActivity activity) {
		this.activity = activity;
		ddd = activity.getApplication().getResources()
		.getDrawable(R.drawable.ticketlist_cell_bg_selected_train_yellow);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BitmapUtils.setViewBackground(view, ddd);
		
		((TextView) view).setTextColor(0xffffffff);
		// 1为始发站，2为到达站
		if (1 == activity.pickerMode) {
			activity.departureStation = ((TextView) view).getText().toString();
			activity.departureView.setText(activity.departureStation);
		} else if (2 == activity.pickerMode) {
			activity.arrivalStation = ((TextView) view).getText().toString();
			activity.arrivalView.setText(activity.arrivalStation);
			// Only an arrival choice is saved as the latest station; a departure choice is not
			// saved.
			activity.saveLatestArrivalStation(activity.arrivalStation);
		}

		// A pickerMode other than 1 or 2 changes no station, but the popup is still dismissed.
		if (activity.stationPopup != null) {
			activity.stationPopup.dismiss();
		}
		
	}
}
