package so.contacts.hub.services.udesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * The bar under the title that tells the chat went offline or is connected again, then fades out.
 */
public class ConnectStatusView extends TextView {

	interface StatusListener {
		void onConnected();
	}

	public ConnectStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation(boolean connected) {
		setText(connected ? R.string.udesk_status_connected : R.string.udesk_label_customer_offline);
		setVisibility(View.VISIBLE);
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setStartOffset(1500);
		fade.setDuration(500);
		fade.setFillAfter(true);
		startAnimation(fade);
	}
}
