/*
 * Caches the poster image and release-flag views of one movie cell; the adapter stores the holder
 * in the cell's tag.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * 电影列表Item内容视图的Holder
 * 
 */
final class MovieViewHolder {
    final MovieListAdapter adapter;
    ImageView poster;
    View releaseFlag;

    MovieViewHolder(MovieListAdapter adapter) {
        this.adapter = adapter;
    }
}
