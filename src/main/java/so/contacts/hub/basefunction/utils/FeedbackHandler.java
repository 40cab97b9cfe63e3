/*
 * Turns FeedbackUploader's result codes into toasts on the looper it is given. 629 shows the
 * success text and clears the owner's imagePath, so the next submission carries no image. 630
 * shows the error text, 626 the no-network text, and any other code is ignored.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

class FeedbackHandler extends Handler{
	final FeedbackUploader owner;
	FeedbackHandler(FeedbackUploader owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		Context context = ContactsApp.getAppContext();
		switch (msg.what) {
		case 629: {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.feedback_success_tips), Toast.LENGTH_SHORT)
					.show();

			owner.imagePath = "";
			break;
		}
		case 630: {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.feedback_error_tips), Toast.LENGTH_SHORT)
					.show();
			break;
		}
		case 626: {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.feedback_error_no_network_tips),
					Toast.LENGTH_SHORT).show();
			break;
		}

		default:
			break;
		}
	}
}
