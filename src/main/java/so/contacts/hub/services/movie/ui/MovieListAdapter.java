/*
 * Supplies poster cells for a list of MovieBean items, showing each poster through the shared
 * DataLoader. It marks films whose release date is later than the activity's startTime. One
 * position at a time is drawn at the larger selected size, and the rest use the normal size. The
 * list passed in is kept by reference, and release clears the loader's cache.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.services.movie.resp.MovieBean;

/**
 * 影院上映列表适配类
 * 
 */
class MovieListAdapter extends BaseAdapter {
    final OpenPlayListActivity activity;
    private List<MovieBean> movies;

    private DataLoader imageLoader;

    /**
     * Defaults to 0, so the first item is drawn as selected until setSelectedPosition picks
     * another.
     */
    private int selectedPosition;

    public MovieListAdapter(OpenPlayListActivity activity, List<MovieBean> movies, DataLoader imageLoader) {
        this.activity = activity;

        this.movies = movies;
        this.imageLoader = imageLoader;
    }

    public List<MovieBean> getMovies() {
        return this.movies;
    }

    public MovieBean getMovie(int position) {
        // Returns null for any position at or past the list's end, or when there is no list.
        return getMovies() != null && getMovies().size() > position ? getMovies().get(position) : null;
    }

    public void release() {
        if (this.imageLoader != null) {
            this.imageLoader.clearCache();
        }
    }

    public void setSelectedPosition(int position) {
        // Redraws only on an actual change, so repeated calls with the same position cost nothing.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return getMovies() == null ? 0 : getMovies().size();
    }

    @Override
    public Object getItem(int position) {
        return getMovie(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();

        MovieBean movie = getMovie(position);

        MovieViewHolder viewHolder = null;
        if (view == null) {
            // Views are inflated without a parent, and one holder per new view caches the poster
            // and flag lookups in the view's tag.
            view = LayoutInflater.from(context).inflate(R.layout.movie_list_item_2, null);

            viewHolder = new MovieViewHolder(this);
            viewHolder.poster = (ImageView) view.findViewById(R.id.movie_list_poster);
            viewHolder.releaseFlag = view.findViewById(R.id.movie_list_release_flag);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MovieViewHolder) view.getTag();
        }

        // The size is set in both branches and the flag below is set both ways, so a recycled view
        // never keeps the state of the item it showed before.
        if (selectedPosition == position) {
            int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.movie_list_poster_s_w);
            int itemHeigth = context.getResources().getDimensionPixelOffset(R.dimen.movie_list_poster_s_h);
            viewHolder.poster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeigth));
        } else {
            int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.movie_list_poster_n_w);
            int itemHeigth = context.getResources().getDimensionPixelOffset(R.dimen.movie_list_poster_n_h);
            viewHolder.poster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeigth));
        }

        imageLoader.load(movie.getLogo(), viewHolder.poster);

        if (movie.getReleasedate() > activity.startTime) {
            viewHolder.releaseFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.releaseFlag.setVisibility(View.GONE);
        }

        return view;
    }

}
