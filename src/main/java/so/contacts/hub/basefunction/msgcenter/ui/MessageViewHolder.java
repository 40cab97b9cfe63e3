package so.contacts.hub.basefunction.msgcenter.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one message row, kept in the row's tag.
 */
class MessageViewHolder {
	TextView titleView;
	TextView digestView;
	TextView timeView;
	ImageView iconView;
	ImageView unreadDot;
}
