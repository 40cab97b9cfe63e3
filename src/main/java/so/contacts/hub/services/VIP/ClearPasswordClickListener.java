/*
 * Click handler for the password clear icon: it empties the dialog's password field, and that edit
 * runs PasswordTextWatcher.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {

    final ExchangeDialog dialog;

    ClearPasswordClickListener(ExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.passwordInput.setText("");
    }

}
