package so.contacts.hub.services.baseservices.ui;

import android.view.View;

/**
 * Writes a mail to the address shown in the about text.
 */
class EmailLinkAction implements View.OnClickListener {
	final AboutPutaolifeActivity activity;
	final String email;

	EmailLinkAction(AboutPutaolifeActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void onClick(View v) {
		activity.sendMail(email);
	}
}
