package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread. Hands the list built by the worker to the adapter, which keeps its own
 * reference.
 */
class MessageListHandler extends Handler{
	static final int MESSAGE_TYPE_LOADED = 0;
	
	final MessageListActivity activity;
	
	MessageListHandler(MessageListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MessageListHandler.MESSAGE_TYPE_LOADED:
			activity.dismissLoadingDialog();
			activity.adapter.updateMessages(activity.messages);
			break;
		}
	}

}
