/*
 * Caches one row's four child views so that recycled rows skip findViewById.
 */
package so.contacts.hub.services.coupon.ui2;

import android.widget.ImageView;
import android.widget.TextView;

/* package */class ViewHolder {
	ImageView picView;
	TextView priceView;
	TextView descView;
	TextView dateView;
}
