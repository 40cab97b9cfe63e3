/*
 * Handler bound to a given Looper that shows one fixed toast text each time it gets a message,
 * whatever the message holds. ToastUtil binds it to the main looper so a toast can be requested
 * from any thread.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final Context context;
	
	final String text;
	final boolean isLong;
	
	ToastHandler(Looper looper, Context context, String text, boolean isLong) {
		super(looper);
		
		this.context = context;
		this.text = text;
		this.isLong = isLong;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		super.handleMessage(msg);
	}
}
