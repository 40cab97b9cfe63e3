/*
 * Carries the calendar screen's steps on the thread whose Looper created it. Message 8193 hands
 * the loaded month list to the month adapter and then queues 8195. Message 8195 dismisses the
 * loading dialog, and 8194 finishes the activity.
 */
package so.contacts.hub.basefunction.widget.calendar;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

class ActivityHandler extends Handler{

	final YellowPageCalendarActivity activity;
	/**
	 * The dialog and finish calls go through this weak reference and are skipped once the activity
	 * has been collected.
	 */
	private WeakReference<BaseActivity> activityRef;
	public ActivityHandler(YellowPageCalendarActivity activity,BaseActivity basActivity){
		this.activity = activity;
		activityRef = new WeakReference<BaseActivity>(basActivity);
		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 8193:
			// 将数据设置到adapter,重绘日历
			Object data = msg.obj;
			if(data != null) {				
				List<CalendarViewItemData> calendars = (List<CalendarViewItemData>)data;
				activity.calendarAdapter.setData(calendars);
				
			}
			// Queued even when data is null, so the loading dialog is dismissed whether or not
			// loading produced any months.
			activity.handler.sendEmptyMessage(8195);
			
			break;
		case 8195:
			if(activityRef!=null&&activityRef.get()!=null){
				activityRef.get().dismissLoadingDialog();
			}
			break;
		case 8194:
			if(activityRef!=null&&activityRef.get()!=null){
				activityRef.get().finish();
			}
			break;
		}
	}
}
