/*
 * Holds the child views of one address row so AddressListAdapter looks them up only once per row.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
    public TextView contactView;
    public TextView addressView;
    public ImageView defaultIcon;
    public ImageView defaultTag;
    public CheckBox checkBox;
}
