/*
 * Reacts to a movie being picked in the play-list gallery. It highlights the position, clears the
 * date chosen for the previous movie and logs an analytics event. It then loads the movie's logo
 * into the gallery view with the activity as callback, and shows the movie.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.movie.resp.MovieBean;

class MovieSelectListener implements AdapterView.OnItemSelectedListener {
	final OpenPlayListActivity activity;
	MovieSelectListener(OpenPlayListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		activity.galleryAdapter.setSelectedPosition(pos);
		activity.selectedDate = "";
		Analytics.onEvent(activity, "cnt_movie_opi_list_changemovie");
		MovieBean movie = (MovieBean)parent.getAdapter().getItem(pos);
		activity.imageLoader.load(movie.getLogo(), activity.movieGallery, activity);
		activity.showMovie(movie);
	
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}//end class MovieSelectListener
