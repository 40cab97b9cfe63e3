/*
 * Opens AddServiceAddressActivity in edit mode for the address at the stored position. It passes
 * the address, its position and a flag to show the default area.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class EditAddressClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final int position;

    EditAddressClickListener(AddressListAdapter ala, int pos) {
        adapter = ala;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                AddServiceAddressActivity.class);
        intent.putExtra("from", "edit");
        // The cast requires UserServiceAddress to be Serializable, or the click throws
        // ClassCastException.
        intent.putExtra("address", (Serializable) adapter.addresses
                .get(position));
        intent.putExtra("position", position);
        intent.putExtra("need_show_default_area", true);
        // 4: request code for editing an address
        adapter.activity
                .startActivityForResult(intent,
                        4);
    }
}
