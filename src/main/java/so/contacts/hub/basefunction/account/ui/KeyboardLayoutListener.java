package so.contacts.hub.basefunction.account.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * When the soft keyboard opens, scrolls the form up by the keyboard's height so the fields stay in
 * view; when it closes, scrolls back.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final LoginActivity activity;
	private final View rootView;

	KeyboardLayoutListener(LoginActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		rootView.getWindowVisibleDisplayFrame(visible);
		int hidden = activity.screenHeight - visible.bottom;
		boolean shown = hidden > activity.screenHeight / 4;
		if (shown != activity.keyboardShown && activity.scrollView != null) {
			activity.keyboardHeight = shown ? hidden : 0;
			activity.scrollView.smoothScrollTo(0, activity.keyboardHeight);
		}
		activity.keyboardShown = shown;
	}
}
