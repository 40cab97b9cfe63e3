/*
 * Handles taps on CinemaAdapter's nested session entries. It reads the PlaySessionParams tag and
 * asks the hosting OpenPlayListActivity to open seat selection. One instance serves every entry of
 * an adapter.
 */
package so.contacts.hub.services.movie.adapter;

import android.content.Context;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.movie.ui.OpenPlayListActivity;

class SessionClickListener implements View.OnClickListener {
    final CinemaAdapter cinemaAdapter;

    SessionClickListener(CinemaAdapter adapter) {
        this.cinemaAdapter = adapter;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View view) {
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog onItemClick=" + System.currentTimeMillis());
        Context context = view.getContext();
        // Outside OpenPlayListActivity the tap only writes the log line.
        if (context instanceof OpenPlayListActivity) {
            PlaySessionParams param = (PlaySessionParams) view.getTag();
            ((OpenPlayListActivity) context).openSeatSelect(param.sessionId, param.cinemaId,
                    param.cinemaName, param.startTime, param.price);
        }
    }
}
