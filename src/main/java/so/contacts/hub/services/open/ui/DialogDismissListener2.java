/*
 * Runs when the out-of-area address dialog closes by any route. It clears the activity's service
 * address and redraws that section with the null value, so the rejected address is not kept.
 */
package so.contacts.hub.services.open.ui;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    final AddressCheckCallback parent;

    DialogDismissListener2(AddressCheckCallback parent){
        this.parent = parent;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        parent.activity.serviceAddress = null;
        parent.activity.showServiceAddress(parent.activity.serviceAddress);
    }
}
