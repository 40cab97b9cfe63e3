/*
 * Decides whether the app is in the foreground by asking ActivityManager for running processes. It
 * looks for one named exactly like the package whose importance is IMPORTANCE_FOREGROUND.
 */
package so.contacts.hub.basefunction.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

	private volatile static ProcessUtils instance = null;

	/**
	 * app是否在前台
	 */
	public static boolean isAppInForeground(Context context) {
		String packageName = context.getApplicationInfo().packageName;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list counts as background. Processes named differently from the package
		// are never matched.
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

}
