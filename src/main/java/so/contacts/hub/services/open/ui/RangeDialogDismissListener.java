/*
 * Click handler that dismisses the dialog passed in at construction. It is used by a dialog on the
 * service time screen.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class RangeDialogDismissListener implements View.OnClickListener {
    final ServiceTimeActivity activity;
    final Dialog dialog;

    RangeDialogDismissListener(ServiceTimeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
