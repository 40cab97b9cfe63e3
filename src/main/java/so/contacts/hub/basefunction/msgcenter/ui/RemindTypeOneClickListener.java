package so.contacts.hub.basefunction.msgcenter.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.operate.remind.RemindManager;

/**
 * Opens MessageListActivity for content type "1" and passes the remind id that the type-one header
 * shows.
 */
class RemindTypeOneClickListener implements OnClickListener{
	
	final YellowPageRemindActivity activity;
	
	RemindTypeOneClickListener(YellowPageRemindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MessageListActivity.class);
		intent.putExtra("contentType", "1");
		activity.startActivity(intent);
		RemindManager.onRemindClick(Integer.valueOf(900101));
		Analytics.onEvent(activity, "cnt_msgcenter_remind_order");
	}
}
