/*
 * Reacts to every edit of the order screen's search field. It swaps the search icon, then passes
 * the input with all spaces removed to the activity's searchKeyWord, together with its
 * searchCallback.
 */
package so.contacts.hub.services.hotel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import so.contacts.hub.R;

class YellowPageHotelOrderTextWatcher implements TextWatcher {

	final YellowPageHotelOrderActivity activity;

	YellowPageHotelOrderTextWatcher(YellowPageHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field shows the delete icon, and any text shows the arrow.
		if (TextUtils.isEmpty(s)) {
			activity.searchIcon.setImageResource(R.drawable.btn_delete);
		} else {
			activity.searchIcon.setImageResource(R.drawable.ic_arrow_right);
		}
		// Spaces inside the text are dropped as well as at the ends; for example, " ab c " becomes
		// "abc".
		String input = s.toString().trim().replace(" ", "");
		activity.searchKeyWord(input, activity.searchCallback);

	}

}
