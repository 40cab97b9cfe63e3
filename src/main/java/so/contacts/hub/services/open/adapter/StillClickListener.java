/*
 * Opens the stills viewer when a photo cell is tapped, passing the whole image array, the tapped
 * index and the movie name.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

class StillClickListener implements View.OnClickListener {
    final StillsAdapter adapter;

    StillClickListener(StillsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the tag that StillsAdapter.getView sets on each cell.
        int position = (Integer) v.getTag();

        Context context = v.getContext();
        Intent intent = new Intent(context,MovieStillsShowActivity.class);
        intent.putExtra("stills",adapter.getImages()); //照片浏览
        intent.putExtra("selectedIndex",position); //照片浏览
        intent.putExtra("movie_name",adapter.owner.movieName);
        context.startActivity(intent);
    }
}
