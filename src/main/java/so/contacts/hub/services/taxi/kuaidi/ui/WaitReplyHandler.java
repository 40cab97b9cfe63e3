/*
 * Applies wait-for-driver results on the thread whose looper the default constructor binds. 8193
 * and 8194 refresh the driver count and the countdown. 8195 draws markers from a list in msg.obj,
 * and 8196 opens the accepted-order view. 8198 acts on the retryCount set by the dialog listeners,
 * and 8199 alerts a user who is in the background and then shows the taxi-type dialog. Server work
 * goes to backgroundHandler.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ProcessUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderQueryResponse;
import so.contacts.hub.services.taxi.location.TaxiUtils;

class WaitReplyHandler extends Handler {
	final TaxiWaitReplyActivity activity;
	
	WaitReplyHandler(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8193:
			activity.refreshDriverCount();
			break;

		case 8194:
			activity.updateCountdown();
			break;

		case 8195:
			// 绘图
			Object object = msg.obj;
			// A null obj skips drawing; the list elements are not type-checked here.
			if (object != null) {
				ArrayList list = (ArrayList) object;
				activity.showDriverMarkers(list);
			}
			break;

		case 8196:
			// 司机接单
			Object obj = msg.obj;
			// instanceof is already false for null, so any other object type is dropped silently.
			if (obj != null && obj instanceof KuaidiOrderQueryResponse) {
				KuaidiOrderQueryResponse driverAcceptResp = (KuaidiOrderQueryResponse) obj;
				activity.goToDriverReceived(driverAcceptResp);
			}
			break;

		case 8198:
			// 根据用户的选择处理后续操作
			activity.stopPolling();
			if (activity.retryCount == 0) {
				// 继续等待，重新提交订单
				Analytics.onEvent(activity, "cnt_taxi_kuaidi_tmo_waiton");
				activity.backgroundHandler.sendEmptyMessage(8200);
			} else if (activity.retryCount == 1) {
				// 用户确认取消订单
				Analytics.onEvent(activity, "cnt_taxi_kuaidi_cancel_order");
				activity.finish();
			} else if (activity.retryCount == 2) {
				// 切换到滴滴打车
				Analytics.onEvent(activity, "cnt_taxi_kuaidi_tmo_switchdidi");
				// With no location, the fixed city string is saved together with the coordinates
				// and addresses.
				String city = activity.location != null ? activity.location.city : "深圳";
				TaxiUtils.saveTaxiInfo(activity, city, String.valueOf(activity.latitude),
						String.valueOf(activity.longitude), activity.fromAddress,
						activity.toAddress, "", "", activity.phone);
				// Result code 8 marks this path for the activity that started this one.
				activity.setResult(8);
				activity.finish();
			}
			break;

		case 8199:
			// 应用不在前台时发通知，然后弹出选择对话框
			Intent showIntent = new Intent(Intent.ACTION_MAIN);
			showIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			showIntent.setClass(activity, TaxiWaitReplyActivity.class);
			showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The notification is posted only when the app is not in the foreground; the dialog is
			// shown either way.
			if (!ProcessUtils.isAppInForeground(activity)) {
				long when = System.currentTimeMillis();
				Notification notification = new NotificationCompat.Builder(activity)
						.setContentTitle(activity.getString(R.string.dratavia_texi_no_driver_receive))
						.setContentText(activity.getString(R.string.dratavia_texi_no_driver_receive_content))
						.setWhen(when)
						.setSmallIcon(R.drawable.dratavia_jpush_status_icon)
						.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
								R.drawable.dratavia_ic_launcher))
						.setTicker(activity.getString(R.string.dratavia_texi_no_driver_receive_content))
						.build();
				TaxiUtils.showNotification(activity, notification, showIntent);
			}
			activity.showTaxiTypeDialog();
			break;

		default:
			break;
		}
	}
}
