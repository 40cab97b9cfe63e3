/*
 * Opens the cinema list screen for one movie when its buy button is tapped. The intent carries the
 * movie's id and name and passes on the hosting activity's "CpInfoParams" extra. MovieListAdapter
 * creates one per bind for the row's movie. After starting the screen, two analytics events are
 * logged, each with the movie name as value.
 */
package so.contacts.hub.services.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.ui.CinemaListActivity;

class CinemaClickListener implements View.OnClickListener {
    final MovieListAdapter adapter;
    final MovieBean movie;

    CinemaClickListener(MovieListAdapter movieAdapter, MovieBean movieBean) {
        adapter = movieAdapter;
        movie = movieBean;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AppLogger.info("MovieListAdapter", "SpeedLog click=" + System.currentTimeMillis());

        Intent intent = new Intent(context, CinemaListActivity.class);
        intent.putExtra("movie_id", movie.getMovieid());
        intent.putExtra("movie_name", movie.getMoviename());
        // Only an Activity context has a launching intent to copy from; in any other context the
        // extra is left out.
        if (context instanceof Activity) {
            String cpInfoParams = ((Activity) context).getIntent().getStringExtra(
                    "CpInfoParams");
            intent.putExtra("CpInfoParams", cpInfoParams);
        }

        context.startActivity(intent);

        Analytics.onEventWithValue(context, "cnt_movie_cinema_list",
                movie.getMoviename());
        Analytics.onEventWithValue(context, "cnt_movie_mlist_goupiao",
                movie.getMoviename());
    }
}
