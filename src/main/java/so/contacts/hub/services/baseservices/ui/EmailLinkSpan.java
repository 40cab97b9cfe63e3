package so.contacts.hub.services.baseservices.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The clickable mail address in the about text; it keeps the colour span under it.
 */
class EmailLinkSpan extends ClickableSpan {
	final AboutPutaolifeActivity activity;
	private final View.OnClickListener action;

	EmailLinkSpan(AboutPutaolifeActivity activity, View.OnClickListener action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View widget) {
		action.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
