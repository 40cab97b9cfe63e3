/*
 * A singleton default uncaught-exception handler. init saves the previous default handler and
 * installs this one. On a crash before the app's init flag is set, it increments a stored crash
 * counter and turns patch loading off once the counter reaches 2. It then appends a timestamped
 * stack trace, with its cause chain, to a file on external storage. Because handleException
 * returns false for any non-null throwable, the saved handler then also runs.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	//系统默认的UncaughtException处理类  
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	//CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}
	
	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	public void init(Context ctx){
		// init must run once before installation; calling it again would save this handler as the
		// previous one.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!ContactsApp.isInitFlag()) {
			// 累计崩溃次数，达到2次后不再加载补丁
			int times = PreferenceStore.get(
					"patch_config", "crash_times",
					0);
			// For example, the first early crash stores 1. The second stores 2 and sets
			// needloadPatch to false.
			times += 1;
			if (times >= 2) {
				PreferenceStore.put(
						"patch_config",
						"needloadPatch", false);
			}
			PreferenceStore.put(
					"patch_config", "crash_times",
					times);
		}
		// A null throwable makes handleException return true, so the saved handler is skipped only
		// in that case.
		if (!handleException(ex) && mDefaultHandler != null) {  
            // 异常记录后交给系统默认的异常处理器处理  
            mDefaultHandler.uncaughtException(thread, ex);  
        } 
	}
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return true;
		}
		File dir = new File(Environment.getExternalStorageDirectory() + "/contactshub");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File errorLogFile = new File(dir, "pt_exception.txt");
		if (!errorLogFile.exists()) {
			try {
				errorLogFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			// Append mode keeps entries from earlier crashes in the same file.
			fos = new FileOutputStream(errorLogFile, true);
			StringBuffer buffer = new StringBuffer();
			buffer.append("\r\n报错日期:");
			@SuppressWarnings("deprecation")
			String time = new Date(System.currentTimeMillis())
					.toLocaleString() + "\r\n";
			buffer.append(time);
			printStackTrace(buffer, ex);
			fos.write(buffer.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 导出exception信息。
	 */
	public void printStackTrace(StringBuffer buffer, Throwable exception) {
		if (buffer == null) {
			buffer = new StringBuffer();
		}
		StackTraceElement[] trace = exception.getStackTrace();
		// Locking the buffer keeps the header, frames and causes together as one block.
		synchronized (buffer) {
			buffer.append(exception.toString() + "\r\n");
			for (int i = 0; i < trace.length; i++) {
				buffer.append(" at " + trace[i] + "\r\n");
			}

			Throwable ourCause = exception.getCause();
			if (ourCause != null) {
				printStackTraceAsCause(buffer, ourCause, trace);
			}
		}
	}

	private void printStackTraceAsCause(StringBuffer buffer,
			Throwable exception, StackTraceElement[] causedTrace) {
		if (buffer == null) {
			buffer = new StringBuffer();
		}

		// Compute number of frames in common between this and caused
		StackTraceElement[] trace = exception.getStackTrace();
		// Walking both traces from their ends counts the trailing frames this cause shares with
		// the enclosing trace. For example, a 5-frame cause whose last 3 frames match stops at
		// m=1, prints frames 0 and 1, then prints "...3 more".
		int m = trace.length - 1, n = causedTrace.length - 1;
		while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
			m--;
			n--;
		}
		int framesInCommon = trace.length - 1 - m;

		buffer.append("Caused by: ");
		buffer.append(exception + "\r\n");
		for (int i = 0; i <= m; i++) {
			buffer.append(" at " + trace[i] + "\r\n");
		}
		if (framesInCommon != 0) {
			buffer.append(" ..." + framesInCommon + " more \r\n");
		}

		// Recurse if we have a cause
		Throwable ourCause = exception.getCause();
		if (ourCause != null) {
			// Each deeper cause is compared against this cause's trace, not the top-level trace.
			printStackTraceAsCause(buffer, ourCause, trace);
		}
	}
	
}
