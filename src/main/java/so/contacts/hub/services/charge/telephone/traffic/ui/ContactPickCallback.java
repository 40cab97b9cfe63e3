/*
 * Takes a value from a ValueCallback, clears the fragment's message line and passes the value to
 * formatPhoneInput to fill the phone field.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.account.user.ui.ValueCallback;

class ContactPickCallback implements ValueCallback {
    final ChargeTelephoneBaseFragment fragment;

    ContactPickCallback(ChargeTelephoneBaseFragment ctx) {
        fragment = ctx;
    }

    @Override
    public void onResult(String result) {
        fragment.showMessage("");
        fragment.formatPhoneInput(result);
    }
}
