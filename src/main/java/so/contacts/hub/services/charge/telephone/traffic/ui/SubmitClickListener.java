/*
 * A click re-runs the price query for the number in the phone field and then dismisses the
 * fragment's dialog.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ChargeTelephoneBaseFragment fragment;

    SubmitClickListener(final ChargeTelephoneBaseFragment ctx) {
        fragment = ctx;
    }

    @Override
    public void onClick(View view) {
        fragment.queryPhone(fragment.phoneInput.getText().toString());
        fragment.dialog.dismiss();
    }
}
