/*
 * Item click handler for the multi-choice list. Each tap flips the tapped item's temporary
 * selection flag and redraws the list. The choice becomes final only when ConfirmSelectionListener
 * copies the flags over.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.open.adapter.CustomizeOrderTempAdapter;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MultiChoiceDialogListener owner;
    final CustomizeOrderTempAdapter adapter;

    /**
     * Instantiates a new order item click listener.
     */
    OrderItemClickListener(final MultiChoiceDialogListener owner,
            final CustomizeOrderTempAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The position indexes owner.contents directly, so the adapter must list the same items in
        // the same order.
        final CustomizeOrderContent info = owner.contents.get(position);
        if (info.getTempIsSelected() == 1)
            info.setTempIsSelected(0);
        else
            info.setTempIsSelected(1);
        // Redraws the rows so the toggled check state appears at once.
        adapter.notifyDataSetChanged();
    }
}
