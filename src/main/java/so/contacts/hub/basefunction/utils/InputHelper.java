/*
 * Hides the soft keyboard, using the window token of a focused or given view.
 */
package so.contacts.hub.basefunction.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a page or of one input.
 */
public class InputHelper {

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// When nothing has focus, the decor view's token is used instead. If that view is also
		// null, the overload below simply returns.
		hideKeyboard(view != null ? view : activity.getWindow().peekDecorView());
	}

	public static void hideKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Flag 0 hides the keyboard whatever way it was shown.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
