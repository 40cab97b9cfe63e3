/*
 * Renders a list of MovieReview items, each showing the author picture, author name, review
 * content and formatted review time. setShowtimes swaps the backing list and refreshes the list
 * view. With no list set, the adapter reports zero rows.
 */
package so.contacts.hub.services.movie.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.movie.resp.MovieReview;

public class ShowtimeAdapter extends BaseListAdapter {
    private DataLoader imageLoader;

    private List<MovieReview> showtimes;

    public ShowtimeAdapter(DataLoader imageLoader) {
        this.imageLoader = imageLoader;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public DataLoader getImageLoader() {
        return imageLoader;
    }

    public MovieReview getShowtime(int position) {
        // Returns null only when no list is set; with a list, an out-of-range position throws from
        // List.get.
        return showtimes == null ? null : showtimes.get(position);
    }

    public void setShowtimes(List<MovieReview> showtimes) {
        this.showtimes = showtimes;
        // Tells the attached list view to rebind, so the new list shows without further calls.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showtimes == null ? 0 : showtimes.size();
    }

    @Override
    public Object getItem(int position) {
        return getShowtime(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShowtimeViewHolder holder;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.movie_showtime_item, null);
            // The holder's constructor stores itself as the view's tag, which the recycled branch
            // below casts back.
            holder = new ShowtimeViewHolder(view);
        } else {
            holder = (ShowtimeViewHolder) view.getTag();
        }

        MovieReview showtime = getShowtime(position);
        imageLoader.load(showtime.getAuthorHeadPic(), holder.poster);
        holder.title.setText(showtime.getAuthor());
        // The field named hallName shows the review content.
        holder.hallName.setText(showtime.getReviewContent());
        holder.showTime.setText(DateUtils.formatDateMillis(showtime.getReviewTime(),
                "MM\u6708dd\u65e5 HH:mm:ss"));
        return view;
    }

}
