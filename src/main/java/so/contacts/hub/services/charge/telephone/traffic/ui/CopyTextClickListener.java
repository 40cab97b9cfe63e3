/*
 * Dials the number shown in a clicked TextView through PhoneUtils, using the question activity as
 * the context.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.basefunction.utils.PhoneUtils;

class CopyTextClickListener implements View.OnClickListener
{
	
	final ChargeQuestionActivity activity;
	
	CopyTextClickListener(ChargeQuestionActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// The clicked view must be a TextView, and blank text dials nothing.
		String number = ((TextView) v).getText().toString();
		if(!TextUtils.isEmpty(number))
		{
			PhoneUtils.dialPhone(activity, number);
		}
	}
}
