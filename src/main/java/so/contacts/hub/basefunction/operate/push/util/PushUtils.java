/*
 * Looks up whether a service class is running, and starts the JPush PushService again, resuming
 * push when JPush reports it stopped.
 */
package so.contacts.hub.basefunction.operate.push.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

/** Checks that the push service runs, and starts it again when it does not. */
public class PushUtils {

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and a match needs the exact full class
		// name.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static void ensurePushService(Context context) {
		// The start is always sent; resumePush runs only when push is stopped.
		context.startService(new Intent(context, PushService.class));
		if (JPushInterface.isPushStopped(context)) {
			JPushInterface.resumePush(context);
		}
	}
}
