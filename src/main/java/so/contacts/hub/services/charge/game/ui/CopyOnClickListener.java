/*
 * Dials the text of the clicked TextView as a phone number through PhoneUtils.
 */
package so.contacts.hub.services.charge.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.basefunction.utils.PhoneUtils;

class CopyOnClickListener implements View.OnClickListener
{

    final GameRechargeQuestionActivity activity;

    CopyOnClickListener(GameRechargeQuestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view has to be a TextView or the cast throws; empty text dials nothing.
        String phone = ((TextView)v).getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            PhoneUtils.dialPhone(activity, phone);
        }
    }
}
