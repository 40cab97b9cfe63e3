package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * Runs on the activity's HandlerThread. Each load case posts the next one, in the order type two,
 * type one, list, so the list result always follows both header updates.
 */
class RemindWorkerHandler extends Handler{
	
	static final int TYPE_LOAD_TYPE_TWO = 0;
    static final int TYPE_LOAD_TYPE_ONE = 1;
    static final int TYPE_LOAD_MESSAGE_LIST = 2;
    static final int TYPE_VIEW = 20;
	
	final YellowPageRemindActivity activity;

	public RemindWorkerHandler(YellowPageRemindActivity activity,Looper looper) {
		super(looper);
		this.activity = activity;
	}
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case TYPE_LOAD_TYPE_ONE:
            // 查询缴费消息
            activity.typeOneMessages = TaskRunner.getInstance().getMessageDao()
                    .queryMessagesByContentType("1");
            MsgCenter.prepareDisplayInfo(activity.typeOneMessages);
            // An empty result posts nothing, so the header keeps whatever it showed before.
            if (!activity.typeOneMessages.isEmpty()) {
                activity.uiHandler.sendEmptyMessage(RemindHandler.MSG_TYPE_ONE_LOADED);
            }
            // Chained from here rather than posted from onResume, so the list step runs only after
            // typeOneMessages is set.
            activity.workerHandler.sendEmptyMessage(TYPE_LOAD_MESSAGE_LIST);
            break;
        case TYPE_LOAD_TYPE_TWO:
            // 查询停车消息
            activity.typeTwoMessages = TaskRunner.getInstance().getMessageDao()
                    .queryMessagesByContentType("2");
            MsgCenter.prepareDisplayInfo(activity.typeTwoMessages);
            if (!activity.typeTwoMessages.isEmpty()) {
                activity.uiHandler.sendEmptyMessage(RemindHandler.MSG_TYPE_TWO_LOADED);
            }
            activity.workerHandler.sendEmptyMessage(TYPE_LOAD_TYPE_ONE);
            break;
        case TYPE_LOAD_MESSAGE_LIST:
            // 查询其他消息
            activity.listMessages = TaskRunner.getInstance().getMessageDao()
                    .queryMessagesByContentType("3");
            MsgCenter.prepareDisplayInfo(activity.listMessages);
            if (!activity.listMessages.isEmpty()) {
                // Skipped when empty. The UI message is still sent so the empty footer can show.
                activity.resolveImageUrls(activity.listMessages);
            }
            activity.uiHandler.sendEmptyMessage(RemindHandler.MSG_LIST_LOADED);
            break;
        case TYPE_VIEW:
            // Saves whichever message selectedMessage holds when this runs.
            TaskRunner.getInstance().getMessageDao().updateMessage(activity.selectedMessage);
            break;
        }
        super.handleMessage(msg);
    }

}
