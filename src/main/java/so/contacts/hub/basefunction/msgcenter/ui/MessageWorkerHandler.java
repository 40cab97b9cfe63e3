package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * Runs on the activity's HandlerThread, so database reads and writes stay off the main thread.
 */
class MessageWorkerHandler extends Handler{
	static final int MESSAGE_TYPE_LOAD_ALL = 1;
	static final int MESSAGE_TYPE_VIEW = 2;
	
	final MessageListActivity activity;
	
	public MessageWorkerHandler(MessageListActivity activity,Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MessageWorkerHandler.MESSAGE_TYPE_LOAD_ALL:
			// 根据类型返回消息列表:1（资产缴费）、2（停车费）
			activity.messages = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType(activity.contentType);
			// 设置消息对外展示的信息
			MsgCenter.prepareDisplayInfo(activity.messages);
			// 更新消息显示界面
			activity.uiHandler.sendEmptyMessage(MessageListHandler.MESSAGE_TYPE_LOADED);
			break;
		case MESSAGE_TYPE_VIEW:
			// Saves whichever message selectedMessage holds when this runs, not when the post was
			// made.
			TaskRunner.getInstance().getMessageDao().updateMessage(activity.selectedMessage);
			break;
		}
		super.handleMessage(msg);
	}

}
