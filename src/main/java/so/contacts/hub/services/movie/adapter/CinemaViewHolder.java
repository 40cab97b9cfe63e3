/*
 * Caches one cinema row's child views so CinemaListAdapter looks them up once per inflated row. It
 * is stored as the row's tag and refilled each time the row is reused.
 */
package so.contacts.hub.services.movie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class CinemaViewHolder {
    TextView titleView;
    TextView distanceView;
    TextView nameView;
    TextView addressView;
    TextView ticketTagView2;
    TextView ticketTagView1;
    ImageView recommendIcon;
    TextView openHoursView;
    TextView cinemaCountView;

    final CinemaListAdapter adapter;

    CinemaViewHolder(CinemaListAdapter adapter) {
        this.adapter = adapter;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }
}
