/*
 * Caches the name and indicator views of one sort row.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.TextView;

class SortViewHolder {
	public TextView nameView;
	public View indicatorView;
}
