/*
 * Holds one FunViewAdapter row's views; remindView stays null until a row with DotInfo inflates
 * its badge stub.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;

class FunViewHolder {
	public TextView titleView;
	public ImageView iconView;
	public SimpleRemindView remindView;

	final FunViewAdapter adapter;

	FunViewHolder(FunViewAdapter adapter) {
		this.adapter = adapter;
	}

}
