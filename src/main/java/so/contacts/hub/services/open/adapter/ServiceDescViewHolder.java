/*
 * Holds the two text views of one service description row, plus the adapter that created it.
 */
package so.contacts.hub.services.open.adapter;

import android.widget.TextView;

class ServiceDescViewHolder {
	final ServiceDescAdapter owner;

	public TextView titleView;
	public TextView subtitleView;
	
	ServiceDescViewHolder(ServiceDescAdapter _Owner) {
		owner=_Owner;
	}
}
