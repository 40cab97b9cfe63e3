/*
 * Binds CommonAddressActivity's address list to rows of layout_user_address_item, reusing row
 * views through AddressViewHolder. Each row shows the address, the booker and mobile, and a
 * default tag. The activity's editMode decides whether a row shows its edit icon or a check box
 * whose state mirrors the activity's selectedIds. Tapping the edit icon opens the edit screen for
 * that row's position through EditAddressClickListener.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class AddressListAdapter extends BaseAdapter {
    final CommonAddressActivity activity;
    List<UserServiceAddress> addresses;

    public AddressListAdapter(CommonAddressActivity ac, List addresses) {
        activity = ac;
        this.addresses = addresses;
    }

    /**
     * Replaces the list reference and redraws; a null list shows zero rows.
     */
    public void setAddresses(List<UserServiceAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return null != addresses ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog getView="
                + System.currentTimeMillis());

        AddressViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_user_address_item, null);
            viewHolder = new AddressViewHolder();
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.address_item_text);
            viewHolder.defaultIcon = (ImageView) convertView.findViewById(R.id.address_item_edit);
            viewHolder.defaultTag = (ImageView) convertView.findViewById(R.id.address_item_default_tag);
            viewHolder.contactView = (TextView) convertView.findViewById(R.id.address_item_contact);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.address_item_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        // The check box ignores taps and long presses, so its checked state comes only from
        // selectedIds below.
        viewHolder.checkBox.setClickable(false);
        viewHolder.checkBox.setLongClickable(false);
        UserServiceAddress address = addresses.get(position);
        if (address != null) {
            // The address id is kept on the check box's tag.
            viewHolder.checkBox.setTag(address.getId());
            viewHolder.addressView.setText(address.getShowAddress());
            viewHolder.contactView.setText(address.getBooker() + " " + address.getMobile());
            // getIsDefault of 1 marks the default address; INVISIBLE rather than GONE keeps the
            // tag's space in the layout.
            if (address.getIsDefault() == 1) {
                viewHolder.defaultTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defaultTag.setVisibility(View.INVISIBLE);
            }

        }

        // 0: normal mode, otherwise edit mode
        if (activity.editMode == 0) {
            viewHolder.defaultIcon.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            // The check is cleared in normal mode so a recycled row doesn't carry a stale check
            // into edit mode.
            viewHolder.checkBox.setChecked(false);
        } else {
            viewHolder.defaultIcon.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (activity.selectedIds.contains(address.getId())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        viewHolder.defaultIcon.setTag(position);
        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        viewHolder.defaultIcon.setOnClickListener(new EditAddressClickListener(this, position));
        return convertView;
    }
}
