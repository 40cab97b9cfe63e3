/*
 * Handles a tap on a date tag: the tapped view becomes the only selected one, its tag is read as
 * the date, and the current movie's schedule for that date is loaded.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

import so.contacts.hub.services.movie.util.CinemaUtils;

class MovieTagClickListener implements View.OnClickListener {
	final OpenPlayListActivity activity;
	MovieTagClickListener(OpenPlayListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		CinemaUtils.selectExclusively(v);
		
		String date = (String)v.getTag();
		activity.selectedDate = date;

		activity.loadSchedule(activity.movie.getMovieid(), activity.movie.getMoviename(), activity.selectedDate);
	}

}//end class MovieTagClickListener
