/*
 * Watches only the password field. After each edit the clear button shows while the password holds
 * text, and exchange is enabled just when both the password and the serial hold text.
 */
package so.contacts.hub.services.putaocard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password's clear button while it holds text; exchange is enabled once both fields do.
 */
class PasswordTextWatcher implements TextWatcher {
    final DrataviaCardExchangeActivity activity;

    PasswordTextWatcher(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearPasswordButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // The serial is read from its view at this moment. For example, a password "1" with an
        // empty serial leaves exchange disabled.
        activity.setSubmitEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(activity.serialNumberView.getText()));
    }
}
