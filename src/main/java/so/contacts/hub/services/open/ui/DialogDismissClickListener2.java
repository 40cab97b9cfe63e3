/*
 * Positive-button handler for the out-of-area address dialog built in AddressCheckCallback. It
 * dismisses the dialog, which fires DialogDismissListener2 and clears the chosen address.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogDismissClickListener2 implements View.OnClickListener {

    final AddressCheckCallback parent;
    final ThemeDialog dialog;

    DialogDismissClickListener2(AddressCheckCallback parent, ThemeDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
