package so.contacts.hub.services.open.core;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CreateOrderConfigCallback owner;

    DialogDismissListener(CreateOrderConfigCallback paramRef) {
        this.owner = paramRef;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the notice redraws the order views from the host's data.
        owner.host.presenter.refreshViews(owner.host);
    }
}
