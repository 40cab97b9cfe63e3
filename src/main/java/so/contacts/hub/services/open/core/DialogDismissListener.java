package so.contacts.hub.services.open.core;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CreateOrderConfigCallback owner;

    DialogDismissListener(CreateOrderConfigCallback paramRef) {
        this.owner = paramRef;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clears the host's dialog reference first, so refreshViews receives null.
        owner.host.dialog = null;
        owner.host.presenter.refreshViews(owner.host.dialog);
    }
}
