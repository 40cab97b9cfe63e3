/*
 * Caches the views of one staff row, found once when the row is inflated, along with the adapter
 * that created it.
 */
package so.contacts.hub.services.open.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class StaffViewHolder {
	final StaffAdapter owner;

	ImageView avatarView;
	TextView nameView;
	RatingBar ratingBar;
	TextView orderCountView;
	TextView descView;
	TextView selectButton;
	
	StaffViewHolder(StaffAdapter owner) {
		this.owner = owner;
	}
}
