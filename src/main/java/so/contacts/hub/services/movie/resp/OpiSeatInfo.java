/*
 * Data holder for the seat map of one showing as read from the seat response, with camel-case
 * getters over lower-case field names.
 */
package so.contacts.hub.services.movie.resp;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/** Seat map and session facts of one showing; price in cents, play time in ms. */
public class OpiSeatInfo implements Serializable, MarkKeepField {

    private static final long serialVersionUID = 1L;
    private long cpid;
    private long mpid;
    private String cpparam;
    private String moviename;
    private String cinemaname;
    private String cinemaaddress;
    private String roomname;
    private long playtime;
    private int price;
    private int maxseats;
    /**
     * Rows in response order; the getter hands out this same list, so changes made through it show
     * here, and setSeatRows replaces the whole list.
     */
    private List<SeatRow> seatrows;

    public long getCpId() { return cpid; }
    public long getMpId() { return mpid; }
    public String getCpParam() { return cpparam; }
    public String getMovieName() { return moviename; }
    public String getCinemaName() { return cinemaname; }
    public String getCinemaAddress() { return cinemaaddress; }
    public String getRoomName() { return roomname; }
    public long getPlayTime() { return playtime; }
    public int getPrice() { return price; }
    public int getMaxSeats() { return maxseats; }
    public List<SeatRow> getSeatRows() { return seatrows; }
    public void setSeatRows(List<SeatRow> seatRows) { this.seatrows = seatRows; }
}
