/*
 * Opens MovieStillsShowActivity for a tapped grid cell. It passes the whole stills array under
 * "stills", the tapped position under "selectedIndex" and the movie name under "movie_name".
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StillsGridItemClickListener implements AdapterView.OnItemClickListener{
	final String []stills;
	final MovieStillsShowGridActivity activity;
	final String movieName;
	
	StillsGridItemClickListener(MovieStillsShowGridActivity activity,String []stills,String movieName ){
		this.activity = activity;
		this.stills = stills;
		this.movieName = movieName;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MovieStillsShowActivity.class);
		intent.putExtra("stills", this.stills);
		intent.putExtra("selectedIndex", position);
		intent.putExtra("movie_name", movieName);
		activity.startActivity(intent);
	}

}//end class StillsGridItemClickListener
