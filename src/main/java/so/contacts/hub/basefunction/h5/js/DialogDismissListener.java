/*
 * Click listener that dismisses the dialog given at construction; onClick does not read the stored
 * bridge.
 */
package so.contacts.hub.basefunction.h5.js;

import android.app.Dialog;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class DialogDismissListener implements View.OnClickListener {
    final DrataviaH5JSBridge bridge;
    final Dialog dialog;

    DialogDismissListener(DrataviaH5JSBridge bridge, Dialog dialog) {
        this.bridge = bridge;
        this.dialog = dialog;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
