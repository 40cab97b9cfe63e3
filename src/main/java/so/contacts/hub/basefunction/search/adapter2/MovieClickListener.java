/*
 * Opens the cinema list for one movie when its release label is tapped, passing the movie id and
 * name as extras.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.ui.CinemaListActivity;

class MovieClickListener implements View.OnClickListener {

	final MovieBean movie;
	final MovieItemAdapter owner;

	MovieClickListener(MovieItemAdapter owner, MovieBean movie) {
		this.owner = owner;
		this.movie = movie;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		AppLogger.info("MovieData", "SpeedLog click=" + System.currentTimeMillis());
		Intent intent = new Intent(context, CinemaListActivity.class);
		intent.putExtra("movie_id", movie.getMovieid());
		intent.putExtra("movie_name", movie.getMoviename());
		// CpInfoParams is copied from the intent that launched the hosting activity, so the cinema
		// list sees the same value. A non-activity context forwards nothing, and a missing extra
		// forwards null.
		if (context instanceof Activity) {
			Intent ci = ((Activity) context).getIntent();
			String cpInfoP = ci.getStringExtra("CpInfoParams");
			intent.putExtra("CpInfoParams", cpInfoP);
		}
		context.startActivity(intent);
		Analytics.onEventWithValue(context, "cnt_movie_cinema_list", movie.getMoviename());
	}
}
