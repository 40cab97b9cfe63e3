package com.lorlero.depend.theme.listener;

import android.content.Context;

/**
 * Builds ThemeDialogs: create/createDialog for message, list and content dialogs,
 * createLoadingDialog/createProgressDialog for the spinner with a message.
 */
public class ThemeDialogFactory {

	public static ThemeDialog create(Context context, int styleId) {
		return new ThemeDialog(context, styleId, false);
	}

	public static ThemeDialog createDialog(Context context, int styleId) {
		return new ThemeDialog(context, styleId, false);
	}

	public static ThemeDialog createLoadingDialog(Context context, int styleId) {
		return new ThemeDialog(context, styleId, true);
	}

	public static ThemeDialog createProgressDialog(Context context, int styleId) {
		return new ThemeDialog(context, styleId, true);
	}
}
