package so.contacts.hub.basefunction.msgcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;

/**
 * Positions map straight into messages because this list has no header views.
 */
class MessageItemClickListener implements OnItemClickListener {
	
	final MessageListActivity activity;
	
	MessageItemClickListener(MessageListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 修改显示状态
		activity.selectedMessage = activity.messages.get(position);
		MsgCenter.getInstance()
				.getMessageHandler(activity.selectedMessage)
				.onMessageClicked(activity.selectedMessage, activity);
		
		// Set after onMessageClicked, so the handler still sees the earlier view status. The save then
		// runs on the worker thread.
		activity.selectedMessage.setView_status(1);
		activity.workerHandler.sendEmptyMessage(MessageWorkerHandler.MESSAGE_TYPE_VIEW);
	}

}
