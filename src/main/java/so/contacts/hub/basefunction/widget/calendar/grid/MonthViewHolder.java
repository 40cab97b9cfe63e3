/*
 * Caches a month row's title and day grid so recycled rows skip findViewById.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import android.widget.GridView;
import android.widget.TextView;

class MonthViewHolder {
	TextView titleView;
	GridView gridView;
}
