package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;

/**
 * Runs on the main thread and applies results posted by RemindWorkerHandler.
 */
class RemindHandler extends Handler{
	static final int MSG_TYPE_TWO_LOADED = 10;
	static final int MSG_TYPE_ONE_LOADED = 11;
	static final int MSG_LIST_LOADED = 12;
	
	final YellowPageRemindActivity activity;
	
	RemindHandler(YellowPageRemindActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_TYPE_ONE_LOADED:
            // Posted only when the list is non-empty, so get(0) exists. The header shows the first
            // message returned.
            activity.typeOneHeader.setMessageData(activity.typeOneMessages.get(0));
        	break;
        case MSG_TYPE_TWO_LOADED:
            activity.typeTwoHeader.setMessageData(activity.typeTwoMessages.get(0));
            break;
        case MSG_LIST_LOADED:
            activity.adapter.updateMessages(activity.listMessages);
            // Both type lists are set by now because the list load runs last in the chain. The
            // footer shows only when all three lists are empty.
            if (activity.listMessages.isEmpty()
                    && activity.typeTwoMessages.isEmpty()
                    && activity.typeOneMessages.isEmpty()) {
                activity.findViewById(R.id.listview_foot_view).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.listview_foot_view).setVisibility(View.GONE);
            }
            break;
        
        }
    }

}
