/*
 * Dialog dismiss handler on the complain screen: however the dialog is closed, it also closes the
 * loading dialog and finishes the activity.
 */
package so.contacts.hub.services.open.ui;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final ComplainActivity activity;

    DismissFinishListener(ComplainActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissLoadingDialog();
        activity.finish();
    }
}
