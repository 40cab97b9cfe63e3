package com.lorlero.depend;

import android.content.Context;

/*
 * 用来保存的 ApplicationContext
 */
public class AppContextHolder {

	private static Context appContext; // Application CONTEXT

	/*
	 * 获取 应用 CONTEXT
	 */
	public static Context getAppContext() {
		// Returns null until setAppContext has been called.
		return appContext;
	}

	/*
	 * 设置 应用 CONTEXT
	 */
	public static void setAppContext(Context appContext) {
		AppContextHolder.appContext = appContext;
	}
}
