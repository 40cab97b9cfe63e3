/*
 * A centred popup that RecordTouchListener shows for each recording; the chat activity feeds it
 * volume levels and dismisses it, or showTooShortHint switches it to the hint and it dismisses
 * itself.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * Shown while a voice message records: the volume, and the too-short hint.
 */
class RecordPopup extends PopupWindow implements Runnable {
	final TextView hintView;
	final ProgressBar levelView;

	RecordPopup(Context context) {
		// Inflated with no parent and sized to its content.
		super(LayoutInflater.from(context).inflate(R.layout.udesk_im_record_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hintView = (TextView) getContentView().findViewById(R.id.udesk_im_record_hint);
		levelView = (ProgressBar) getContentView().findViewById(R.id.udesk_im_record_state);
	}

	void setLevel(int level) {
		levelView.setProgress(level);
	}

	void showTooShortHint() {
		hintView.setText(R.string.udesk_label_hint_too_short);
		levelView.setVisibility(View.GONE);
		// The level bar is hidden so only the hint shows; posting this Runnable to the content
		// view makes run, and so dismiss, happen once after 1000 ms.
		getContentView().postDelayed(this, 1000);
	}

	@Override
	public void run() {
		dismiss();
	}
}
