/*
 * Holds one seat row's name and its raw seat string, plus a parsed seat list that other code fills
 * through setSeatList.
 */
package so.contacts.hub.services.movie.resp;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/** One seat row: its name and its seats as a comma-separated code list, parsed into seats. */
public class SeatRow implements Serializable, MarkKeepField {

    private static final long serialVersionUID = 1L;
    private String rowno;
    private String seats;
    /**
     * Transient, so serialization keeps only rowno and seats, and the list must be rebuilt after a
     * restore.
     */
    private transient List<Seat> seatList;

    public String getRowNo() { return rowno; }
    public void setRowNo(String rowNo) { this.rowno = rowNo; }
    public String getSeatString() { return seats; }
    public void setSeatString(String seatString) { this.seats = seatString; }
    public List<Seat> getSeatList() { return seatList; }
    public void setSeatList(List<Seat> seatList) { this.seatList = seatList; }
    /**
     * Needs setSeatList first: with no list this throws a NullPointerException, and an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public Seat getSeat(int index) { return seatList.get(index); }
}
