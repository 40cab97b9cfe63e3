/*
 * Watches the phone number field on the cinema order screen. It passes each edited value to the
 * activity with spaces removed, and hides the keyboard once the number is long enough.
 */
package so.contacts.hub.services.movie.ui;

import android.text.Editable;
import android.text.TextWatcher;

import so.contacts.hub.basefunction.utils.InputHelper;

/**
 * 用户手机号输入的监听器
 * 
 */
class CinemaPhoneWatcher implements TextWatcher {

    final CinemaCreateOrderActivity activity;

    CinemaPhoneWatcher(CinemaCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NOTHING
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // NOTHING
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            String input = s.toString()
                    .replace(" ", "");
            activity.setVerifyPhone(input);
            // Length is counted after spaces are stripped, so 13 characters typed with two spaces
            // count as 11 and close the keyboard.
            if (input.length() >= 11) {
                InputHelper.hideKeyboard(activity.phoneInput);
            }
        }
    }
}
