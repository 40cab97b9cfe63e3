/*
 * Caches the views of one day cell so recycled cells skip findViewById.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import android.view.View;
import android.widget.TextView;

class DayViewHolder {
	TextView dayNumber;
	TextView lunarText;
	TextView statusText;
	
	View background;
}
