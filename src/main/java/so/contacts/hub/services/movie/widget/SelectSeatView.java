/*
 * Draws a hall's seats as a grid of square cells and turns taps into picks. initSeats loads the
 * rows and counts the seats already picked. cell() sizes each square from the view width, and
 * onMeasure, onDraw and touch handling all use that size. A press renders a quarter-size copy of
 * the grid into the thumbnail view. A release on a free or picked seat flips its condition,
 * updates the count and notifies the SeatSelectListener. maxSeats stays 0 until setMaxSeats is
 * called, and at 0 every pick is refused.
 */
package so.contacts.hub.services.movie.widget;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import so.contacts.hub.services.movie.resp.Seat;
import so.contacts.hub.services.movie.resp.SeatRow;

/**
 * The seat map of a hall. A seat's condition: 0 no seat, 1 free, 2 sold, 3 picked here. A tap on
 * a free seat picks it (up to the maximum), a tap on a picked seat frees it.
 */
public class SelectSeatView extends View {

	/**
	 * Values of Seat.getCondition; only FREE and PICKED react to taps, NONE is not drawn.
	 */
	public static final int SEAT_NONE = 0;
	public static final int SEAT_FREE = 1;
	public static final int SEAT_SOLD = 2;
	public static final int SEAT_PICKED = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<SeatRow> seatRows;
	private int columns;
	private int rows;
	private int gap;
	private int maxSeats;
	/**
	 * Recounted in initSeats and then raised or lowered by each tap, so it always matches the
	 * seats in condition 3.
	 */
	private int picked;
	private SelectSeatThumView thumbView;
	private SeatSelectListener listener;

	public SelectSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxSeats(int maxSeats) {
		this.maxSeats = maxSeats;
	}

	public void setOnSeatClickListener(SeatSelectListener listener) {
		this.listener = listener;
	}

	/** gapDp: the space between two seats. Seats already picked (condition 3) count toward the maximum. */
	public void initSeats(int columns, int rows, List<SeatRow> seatRows, SelectSeatThumView thumbView, int gapDp) {
		this.columns = columns;
		this.rows = rows;
		this.seatRows = seatRows;
		this.thumbView = thumbView;
		// Converts dp to pixels, e.g. 2dp at density 3 is 6px.
		this.gap = (int) (gapDp * getResources().getDisplayMetrics().density);
		picked = 0;
		// Reads the first rows entries of seatRows, so the list must hold at least that many.
		for (int r = 0; r < rows; r++) {
			for (Seat seat : seatRows.get(r).getSeatList()) {
				if (seat.getCondition() == SEAT_PICKED) {
					picked++;
				}
			}
		}
		requestLayout();
		invalidate();
	}

	private int cell() {
		// Before layout getWidth is 0, so the measured width stands in.
		int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
		int max = (int) (40 * getResources().getDisplayMetrics().density);
		// Width split over the columns, capped at 40dp and never below 1px; e.g. width 1080, 20
		// columns, density 3 gives min(120, 54) = 54.
		return columns == 0 ? max : Math.max(1, Math.min(max, width / columns));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is rows times the same cell size cell() would give for the offered width.
		setMeasuredDimension(width, rows * (columns == 0 ? 0 : Math.min((int) (40 * getResources().getDisplayMetrics().density),
				width / columns)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawSeats(canvas, cell());
	}

	private void drawSeats(Canvas canvas, int cell) {
		if (seatRows == null) {
			return;
		}
		// Centres the grid; on the thumbnail bitmap the canvas is exactly cell*columns wide, so
		// left is 0.
		int left = (canvas.getWidth() - cell * columns) / 2;
		// An inset of at most a quarter cell keeps each drawn seat at least half a cell wide.
		int inset = Math.min(gap, cell / 4);
		for (int r = 0; r < rows; r++) {
			List<Seat> seats = seatRows.get(r).getSeatList();
			for (int c = 0; c < seats.size() && c < columns; c++) {
				int condition = seats.get(c).getCondition();
				if (condition == SEAT_NONE) {
					continue;
				}
				paint.setColor(condition == SEAT_SOLD ? Color.rgb(0xE7, 0x4C, 0x3C)
						: condition == SEAT_PICKED ? Color.rgb(0x1D, 0xB9, 0x54) : Color.rgb(0xCC, 0xCC, 0xCC));
				canvas.drawRect(left + c * cell + inset, r * cell + inset, left + (c + 1) * cell - inset, (r + 1) * cell - inset,
						paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (seatRows == null) {
			return false;
		}
		// Consuming the press is what lets the later ACTION_UP reach this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showThumb();
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int cell = cell();
		// The cast truncates toward zero, so a tap up to one cell left of the grid would give
		// column 0; the x test below rejects it.
		int col = (int) ((event.getX() - (getWidth() - cell * columns) / 2) / cell);
		int row = (int) (event.getY() / cell);
		// The row range is tested before seatRows.get(row) runs, and short rows reject columns
		// past their end.
		if (event.getX() < (getWidth() - cell * columns) / 2 || col >= columns || row < 0 || row >= rows
				|| col >= seatRows.get(row).getSeatList().size()) {
			return true;
		}
		Seat seat = seatRows.get(row).getSeat(col);
		if (seat.getCondition() == SEAT_FREE) {
			// At the limit the seat stays free and only the listener hears of it.
			if (picked >= maxSeats) {
				if (listener != null) {
					listener.onMaxSeatsReached();
				}
			} else {
				seat.setCondition(SEAT_PICKED);
				picked++;
				if (listener != null) {
					listener.onSeatSelected(col, row, true);
				}
			}
		} else if (seat.getCondition() == SEAT_PICKED) {
			seat.setCondition(SEAT_FREE);
			picked--;
			if (listener != null) {
				listener.onSeatDeselected(col, row, false);
			}
		}
		// performClick lets click listeners and accessibility see the tap; invalidate redraws the
		// changed seat.
		performClick();
		invalidate();
		return true;
	}

	/** The thumbnail shows the whole map at a quarter of the seat size. */
	private void showThumb() {
		if (thumbView == null || columns == 0 || rows == 0) {
			return;
		}
		// Example: cell 54 gives 13, so a 20 by 10 hall becomes a 260x130 bitmap.
		int cell = Math.max(2, cell() / 4);
		Bitmap bitmap = Bitmap.createBitmap(cell * columns, cell * rows, Bitmap.Config.ARGB_8888);
		drawSeats(new Canvas(bitmap), cell);
		thumbView.setBitmap(bitmap);
		thumbView.setThumbSize(bitmap.getWidth(), bitmap.getHeight());
		thumbView.invalidate();
		if (listener != null) {
			listener.showThumbView();
		}
	}
}
