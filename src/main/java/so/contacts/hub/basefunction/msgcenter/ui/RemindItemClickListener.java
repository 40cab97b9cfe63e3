package so.contacts.hub.basefunction.msgcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;

class RemindItemClickListener implements OnItemClickListener{
	
	final YellowPageRemindActivity activity;
	
	RemindItemClickListener(YellowPageRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 减去列表的headerView
		final int headerCount = activity.listView.getHeaderViewsCount();
		// Header views come first. For example, with 2 headers a tap on position 3 gives index 1
		// in listMessages.
		position = position - headerCount;
		// Also rejects positions past the end, such as footer rows.
		if (position < 0 || position >= activity.listMessages.size()) {
			// 若点击的是headerView，那么position为负。不作处理
			return;
		}
		activity.selectedMessage = activity.listMessages.get(position);
		MsgCenter.getInstance()
				.getMessageHandler(activity.selectedMessage)
				.onMessageClicked(activity.selectedMessage, activity);
		// Only unread messages (status 0) are written back, so tapping a read message causes no
		// database write.
		if (activity.selectedMessage.getView_status() == 0) {
			activity.selectedMessage.setView_status(1);
			activity.workerHandler.sendEmptyMessage(RemindWorkerHandler.TYPE_VIEW);
		}
		Analytics.onEvent(activity, "cnt_msgcenter_activity");
	}

}
