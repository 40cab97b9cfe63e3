package so.contacts.hub.services.movie.widget;

/** What the seat map tells its screen: a seat (column position in row selectRow) picked or freed. */
public interface SeatSelectListener {

	boolean onSeatSelected(int position, int selectRow, boolean flag);

	boolean onSeatDeselected(int position, int selectRow, boolean flag);

	void onMaxSeatsReached();

	/** The map is being touched: show the thumbnail for a moment. */
	void showThumbView();
}
