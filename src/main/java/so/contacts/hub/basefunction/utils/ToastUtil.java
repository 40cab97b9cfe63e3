/*
 * Static helpers that show a short or long toast from a string resource or from text. Most call
 * Toast directly, so they must run on a thread with a Looper. The CharSequence overload uses
 * CustomToast instead, and showToastOnUiThread hands the work to the context's main looper.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import so.contacts.hub.basefunction.operate.cms.widget.CustomToast;

public class ToastUtil {
	
	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(Context context, int resId, boolean isLong) {
		Toast.makeText(context, context.getResources().getString(resId), 
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Chosen only for arguments whose static type is a CharSequence other than String; String
	 * arguments resolve to the plain Toast overload below.
	 */
	public static void showLongToast(Context context, CharSequence msg) {
		CustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(Context context, String msg, boolean isLong) {
		Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	
	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}	
	
	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastOnUiThread(Context context, String msg, boolean isLong) {
		// A new handler per call; the empty message only triggers handleMessage, which shows the
		// toast on the main thread.
		Handler handler = new ToastHandler(context.getMainLooper(), context, msg, isLong);
		handler.sendEmptyMessage(0);
	}
}
