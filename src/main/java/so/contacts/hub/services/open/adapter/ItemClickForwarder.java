/*
 * Passes item clicks on to the owning ItemListAdapter's itemClickListener, which is read at click
 * time. Clicks are dropped while it is null.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final ItemListAdapter owner;

    ItemClickForwarder(ItemListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
