/*
 * Carries the values one nested session entry needs when tapped. CinemaAdapter attaches one as
 * each entry's tag, and SessionClickListener reads it back to open seat selection.
 */
package so.contacts.hub.services.movie.adapter;

import cn.jiajixin.nuwa.Hack;

final class PlaySessionParams {
    final CinemaAdapter adapter;
    public long sessionId;
    public long cinemaId;
    public String cinemaName;
    public long startTime;
    public int price;

    public PlaySessionParams(CinemaAdapter adapter, long sessionId, long cinemaId,
            String cinemaName, long startTime, int price) {
        this.adapter = adapter;
        this.sessionId = sessionId;
        this.cinemaId = cinemaId;
        this.cinemaName = cinemaName;
        this.startTime = startTime;
        this.price = price;
        Class<Hack> hack = Hack.class;
    }

}
