/*
 * Renders a list of movies, each with a title, an edition icon, a rating, a poster and a
 * buy-or-available button, reusing rows through MovieViewHolder. Posters load through the supplied
 * image loader at the height given to setPosterHeight. releaseImages clears that loader's cache.
 * Each bind attaches a new CinemaClickListener for the row's movie. The button style comes from
 * comparing each release date with a reference time taken once at construction.
 */
package so.contacts.hub.services.movie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class MovieListAdapter extends BaseAdapter {
    private List<MovieBean> movies;
    private DataLoader imageLoader;
    private int posterHeight;
    /**
     * Taken from CinemaUtils.getToday() in the constructor and never refreshed, so every row
     * compares against the same instant.
     */
    private long now;

    public MovieListAdapter(List<MovieBean> movies, DataLoader imageLoader) {
        this.movies = movies;
        this.imageLoader = imageLoader;
        this.now = CinemaUtils.getToday().getTimeInMillis();
        Class<Hack> hack = Hack.class;
    }

    private void setReleaseStatus(long releaseTime, TextView buyButton) {

        // A release time later than now gets the "available" label with a red background and white
        // text. Any other time gets the "buy" label with a yellow background and black text.
        if (releaseTime > now) {
            buyButton.setText(ContactsApp.getAppContext().getString(R.string.movie_available));
            buyButton.setBackgroundResource(R.drawable.bg_red_button);
            buyButton.setTextColor(ContactsApp.getAppContext().getResources()
                    .getColor(R.color.white));
        } else {
            buyButton.setText(ContactsApp.getAppContext().getString(R.string.movie_buy));
            buyButton.setBackgroundResource(R.drawable.bg_yellow_button);
            buyButton.setTextColor(ContactsApp.getAppContext().getResources()
                    .getColor(R.color.black));
        }
    }

    public List<MovieBean> getMovies() {
        return movies;
    }

    public MovieBean getMovie(int position) {
        // Returns null for a null list or a position at or past the end.
        return (getMovies() != null && getMovies().size() > position) ? getMovies().get(position)
                : null;
    }

    public void releaseImages() {
        // Does nothing when the adapter was built without a loader.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }

    public void setPosterHeight(int posterHeight) {
        this.posterHeight = posterHeight;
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
        AppLogger.info("MovieListAdapter", "SpeedLog getView=" + System.currentTimeMillis());
        MovieViewHolder viewHolder;
        final Context context = parent.getContext();
        MovieBean movie = getMovie(position);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.movie_list_item, null);
            viewHolder = new MovieViewHolder(this, null);
            viewHolder.title = (TextView) view.findViewById(R.id.movie_title);
            viewHolder.editionIcon = (ImageView) view.findViewById(R.id.edition_icon);
            viewHolder.score = (TextView) view.findViewById(R.id.score);
            viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            viewHolder.ratingContainer = view.findViewById(R.id.rating_container);
            viewHolder.poster = (ImageView) view.findViewById(R.id.movie_poster);
            viewHolder.buyButton = (TextView) view.findViewById(R.id.movie_buy_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MovieViewHolder) view.getTag();
        }

        // 电影名称
        viewHolder.title.setText(movie.getMoviename());

        // 电影版本号
        if (!TextUtils.isEmpty(movie.getGcedition())) {
            String edition = movie.getGcedition();
            viewHolder.editionIcon.setVisibility(View.VISIBLE);
            // The edition text is compared with four string resources, and each match picks its
            // own icon. Any other non-empty edition hides the icon.
            if (edition.equals(context.getString(R.string.movie_dynamic2D))) {
                viewHolder.editionIcon.setImageResource(R.drawable.ic_m_yzd);
            } else if (edition.equals(context.getString(R.string.movie_dynamic3D))) {
                viewHolder.editionIcon.setImageResource(R.drawable.ic_m_yyz);
            } else if (edition.equals(context.getString(R.string.movie_dynamic3DBW))) {
                viewHolder.editionIcon.setImageResource(R.drawable.ic_m_yhdz);
            } else if (edition.equals(context.getString(R.string.movie_dynamic4DX))) {
                viewHolder.editionIcon.setImageResource(R.drawable.ic_m_4dx);
            } else {
                viewHolder.editionIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.editionIcon.setVisibility(View.GONE);
        }

        // 电影评分
        if (TextUtils.isEmpty(movie.getGeneralmark())) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            viewHolder.ratingContainer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            String scoreStr = context.getString(R.string.movie_formatted_rating,
                    movie.getGeneralmark());
            viewHolder.score.setText(scoreStr);
            // The mark is halved for the bar, so "8.6" becomes 4.3. A mark that is not numeric
            // makes Float.valueOf throw NumberFormatException.
            viewHolder.ratingBar.setRating(Float.valueOf(movie.getGeneralmark()) / 2);
        }

        // 电影海报
        imageLoader.load(movie.getLogo(), viewHolder.poster);
        // posterHeight is 0 until setPosterHeight is called, so it must be set before rows bind.
        viewHolder.poster.getLayoutParams().height = posterHeight;

        setReleaseStatus(movie.getReleasedate(), viewHolder.buyButton);

        // 添加点击事件
        viewHolder.buyButton.setOnClickListener(new CinemaClickListener(this, movie));
        return view;

    }

}
