/*
 * Handles the clear button of the password field. Setting "" also fires PasswordTextWatcher, which
 * hides this button and disables exchange.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

/**
 * Empties the password field.
 */
class ClearPasswordListener implements View.OnClickListener {
    final DrataviaCardExchangeActivity activity;

    ClearPasswordListener(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordView.setText("");
    }
}
