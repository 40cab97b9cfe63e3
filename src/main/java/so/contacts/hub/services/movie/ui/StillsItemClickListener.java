/*
 * Opens the stills viewer when a still is tapped. It passes every still URL from the adapter as
 * stills, the tapped position as selectedIndex and the movie name as movie_name. The viewer is
 * started from the movie detail activity.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StillsItemClickListener implements AdapterView.OnItemClickListener {

    final MovieDetailActivity activity;

    StillsItemClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent stills = new Intent(activity, MovieStillsShowActivity.class);
        stills.putExtra("stills", activity.stillsAdapter.getUrls());
        stills.putExtra("selectedIndex", position);
        stills.putExtra("movie_name", activity.movieName);
        activity.startActivity(stills);
    }
}
