package so.contacts.hub.services.movie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;

final class ShowtimeViewHolder {
    ImageView poster;
    TextView title;
    TextView hallName;
    TextView showTime;

    public ShowtimeViewHolder(View view) {
        this.poster = (ImageView) view.findViewById(R.id.poster);
        this.title = (TextView) view.findViewById(R.id.title);
        this.showTime = (TextView) view.findViewById(R.id.showtime);
        this.hallName = (TextView) view.findViewById(R.id.hall_name);
        // Without this, a recycled view would give ShowtimeAdapter.getView a null holder.
        view.setTag(this);
        Class<Hack> hack = Hack.class;
    }
}
