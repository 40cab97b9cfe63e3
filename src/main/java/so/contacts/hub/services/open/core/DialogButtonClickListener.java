/*
 * Handles the button of the failure notice built in CreateOrderConfigCallback. A click only
 * dismisses the dialog it was given, and the dismiss listener on that dialog does the redraw.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogButtonClickListener implements View.OnClickListener {

    final CreateOrderConfigCallback owner;
    final ThemeDialog dialog;

    DialogButtonClickListener(CreateOrderConfigCallback paramRef, ThemeDialog dialog) {
        owner = paramRef;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
