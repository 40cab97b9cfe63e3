/*
 * Caches the views of one quick-order row, found once at inflation; container is hidden for
 * padding cells.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class QuickOrderViewHolder {
	public TextView nameView;
	public TextView remarkView;
	public TextView priceView;
	public ImageView imageView;
	public View container;

}
