/*
 * Holds the name text and delete icon of one vehicle row for CarListAdapter's view reuse.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CarViewHolder {
    public TextView nameView;
    public ImageView deleteIcon;
    final CarListAdapter adapter;

    CarViewHolder(CarListAdapter ca) {
        adapter = ca;
    }
}
