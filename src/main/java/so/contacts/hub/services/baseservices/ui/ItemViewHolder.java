/*
 * Holds the icon, name and description views of one category row, so CategoryItemAdapter can
 * refill them without looking them up again.
 */
package so.contacts.hub.services.baseservices.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 条目viewHolder.
 */
class ItemViewHolder {  
	public ImageView icon;  
	public TextView nameText;  
	public TextView descriptionText;  
}
