/*
 * Only afterTextChanged acts. It forwards the full current text to activity.notifyWatcher together
 * with mobileWatcher, and sends an empty string when the Editable is null; the other two callbacks
 * do nothing.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the edited text on to the mobile input watcher.
 */
class AddressTextWatcher implements TextWatcher {
    
    final AddServiceAddressActivity activity;
    
    AddressTextWatcher(AddServiceAddressActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                activity.notifyWatcher(activity.mobileWatcher, s.toString());
            } else {
                activity.notifyWatcher(activity.mobileWatcher, "");
            }
        }
    }
