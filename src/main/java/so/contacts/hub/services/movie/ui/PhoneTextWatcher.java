/*
 * Watches the order screen's mobile-number field. After each edit, it passes the text with spaces
 * removed to the activity's suggestion list, and it hides the keyboard once the number is long
 * enough.
 */
package so.contacts.hub.services.movie.ui;

import android.text.Editable;
import android.text.TextWatcher;

import so.contacts.hub.basefunction.utils.InputHelper;

/**
 * 电话输入监听
 *
 */
class PhoneTextWatcher implements TextWatcher {

    final CommticketCreateOrderActivity activity;

    PhoneTextWatcher(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Spaces are stripped before the length check, so "138 0013 8000" becomes
            // "13800138000" and counts as 11 characters.
            String text = s.toString().replace(" ", "");
            activity.showMobileSuggest(text);
            if (text.length() >= 11) {
                InputHelper.hideKeyboard(activity.mobileEdit);
            }
        } else {
            // A null Editable is treated as empty input and clears the suggestions.
            activity.showMobileSuggest("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
