/*
 * Caches a CinemaAdapter row's child views so that recycled rows skip findViewById.
 * CinemaAdapter.getView fills the fields right after inflating and stores the holder as the row's
 * tag.
 */
package so.contacts.hub.services.movie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class CinemaSessionViewHolder {
    final CinemaAdapter adapter;
    TextView startTime;
    TextView cinemaInfo;
    TextView lowestPrice;
    TextView sessionCount;
    View expandDivider;
    ViewGroup sessionList;

    /**
     * Private, so code in the package builds holders through the two-argument constructor.
     */
    private CinemaSessionViewHolder(CinemaAdapter cinemaAdapter) {
        adapter = cinemaAdapter;
        Class<Hack> hack = Hack.class;
    }

    CinemaSessionViewHolder(CinemaAdapter cinemaAdapter, SessionClickListener unused) {
        this(cinemaAdapter);
        Class<Hack> hack = Hack.class;
    }

}
