/*
 * After each edit of the serial field, shows its clear icon only while the field has text. It
 * enables confirm only while both serial and password are non-empty, and it hides the error line.
 * The other two TextWatcher callbacks do nothing.
 */
package so.contacts.hub.services.VIP;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class SerialTextWatcher implements TextWatcher {

    final ExchangeDialog dialog;
    final ImageView clearIcon;

    SerialTextWatcher(ExchangeDialog dialog, ImageView clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(dialog.serialInput.getText())) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
            // width.
            clearIcon.setVisibility(View.INVISIBLE);
        }
        // Both fields are checked because either watcher may see the last edit.
        if (!TextUtils.isEmpty(dialog.serialInput.getText()) && !TextUtils.isEmpty(dialog.passwordInput.getText())) {
            dialog.setConfirmEnabled(true);
        } else {
            dialog.setConfirmEnabled(false);
        }
        // Any edit clears a shown error, since showErrorText hides the line for "".
        dialog.showErrorText("");
    }

}
