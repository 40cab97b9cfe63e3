/*
 * Handles the clear button of the serial field. PasswordTextWatcher reads this field when it
 * decides whether exchange is enabled.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

/**
 * Empties the serial field.
 */
class ClearSerialListener implements View.OnClickListener {
    final DrataviaCardExchangeActivity activity;

    ClearSerialListener(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.serialNumberView.setText("");
    }
}
