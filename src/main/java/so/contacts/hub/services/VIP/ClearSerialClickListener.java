/*
 * Click handler for the serial clear icon: it empties the dialog's serial field, and that edit
 * runs SerialTextWatcher.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class ClearSerialClickListener implements View.OnClickListener {

    final ExchangeDialog dialog;

    ClearSerialClickListener(ExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.serialInput.setText("");
    }

}
