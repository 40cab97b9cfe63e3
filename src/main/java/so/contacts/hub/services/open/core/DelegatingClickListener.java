/*
 * Wraps a click listener so that a click first dismisses the owner's confirmDialog and then passes
 * the same view to the wrapped listener.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final AbstractGoodsCreateOrderView owner;
    final View.OnClickListener clickListener;


    DelegatingClickListener(AbstractGoodsCreateOrderView host, View.OnClickListener clickListener) {
        this.owner = host;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        owner.confirmDialog.dismiss();
        // A null listener makes the click only close the dialog.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
