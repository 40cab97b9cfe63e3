/*
 * Holds a MovieListAdapter row's child views. getView fills them once after inflation and keeps
 * the holder as the row's tag for reuse.
 */
package so.contacts.hub.services.movie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class MovieViewHolder {
    final MovieListAdapter adapter;
    TextView title;
    ImageView poster;
    TextView score;
    ImageView editionIcon;
    RatingBar ratingBar;
    View ratingContainer;
    TextView buyButton;

    private MovieViewHolder(MovieListAdapter movieAdapter) {
        adapter = movieAdapter;
        Class<Hack> hack = Hack.class;
    }

    MovieViewHolder(MovieListAdapter movieAdapter, CinemaClickListener unused) {
        this(movieAdapter);
        Class<Hack> hack = Hack.class;
    }

}
