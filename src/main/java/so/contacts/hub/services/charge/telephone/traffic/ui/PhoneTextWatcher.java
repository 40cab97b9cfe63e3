package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * Reacts to every edit of the phone field. It reformats the text while detached from the field,
 * then either resets the screen or starts a price query. An empty field restores the contact icon,
 * enables charging, sets state 1, shows the keyboard and resets the products. Non-empty text shows
 * the delete icon and queries the number unless editMode is set.
 */
class PhoneTextWatcher implements TextWatcher {

    final ChargeTelephoneBaseFragment fragment;

    PhoneTextWatcher(final ChargeTelephoneBaseFragment ctx) {
        fragment = ctx;
    }

    @Override
    public void afterTextChanged(Editable text) {
        AppLogger.debug("ChargeTelephoneFragment", "onTextChanged");
        // detach while reformatting so the change does not re-trigger this watcher
        fragment.phoneInput.removeTextChangedListener(fragment.phoneWatcher);
        String phoneStr = text.toString();
        CommonUtils.applyPhoneFormat(phoneStr, fragment.phoneInput);
        fragment.phoneInput.addTextChangedListener(fragment.phoneWatcher);
        if (TextUtils.isEmpty(text.toString())) {
            fragment.pickContactButton.setImageResource(so.contacts.hub.R.drawable.phone_btn_contact);
            fragment.setChargeEnabled(true);
            fragment.showMessage("");
            fragment.showStatus(3, "");
            fragment.setChargeState(1);
            fragment.toggleKeyboard(true);
            fragment.resetProducts();
        } else {
            // editMode is set by ChargeHandler case 8208 when it fills in the default number; that
            // case runs its own query, so this branch skips both the query and the icon change.
            if (!fragment.editMode) {
                fragment.pickContactButton.setImageResource(so.contacts.hub.R.drawable.custom_delete);
                fragment.queryPhone(text.toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        AppLogger.debug("ChargeTelephoneFragment", "onTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
