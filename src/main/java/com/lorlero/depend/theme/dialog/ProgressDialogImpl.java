/*
 * Implements the dialog API on top of the platform ProgressDialog, forwarding each call to one
 * instance created at construction. It has no layout-specific views, so every setter reaches the
 * platform dialog. Buttons, progress style, maximum and progress are drawn and handled by
 * ProgressDialog itself.
 */
package com.lorlero.depend.theme.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogImpl extends AbstractDialog {
	
	private ProgressDialog dialog = null;
	
	@SuppressWarnings("deprecation")
	public ProgressDialogImpl(Context context, int dialogStyleId, int dialogLayoutId) {
		this.context = context;
		initDialog(dialogLayoutId, dialogStyleId);
	}

	@SuppressWarnings("deprecation")
	private void initDialog(int dialogLayoutId, int dialogStyleId) {
		dialog = new ProgressDialog(context);
	}

	@Override
	public void show() {
		dialog.show();
	}

	@Override
	public void setTitle(int titleId) {
		dialog.setTitle(titleId);
	}

	@Override
	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	@Override
	public void setTitle(CharSequence title) {
		dialog.setTitle(title);
	}

	@SuppressWarnings("deprecation")
	public void setMessage(int resId) {
		// The resource is resolved through the context's getText, so styled text in the resource
		// keeps its spans.
		dialog.setMessage(context.getText(resId));
	}

	@Override
	public void setMessage(CharSequence message) {
		dialog.setMessage(message);
	}
	
	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
	
	@SuppressWarnings("deprecation")
	public void setProgressStyle(int style) {
		// Takes ProgressDialog's spinner or horizontal style; the maximum and progress are drawn
		// as a bar only in the horizontal style.
		dialog.setProgressStyle(style);
	}
	
	public void setButton(int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {
		// whichButton is one of DialogInterface's positive, negative or neutral constants, and the
		// platform dismisses the dialog after the listener runs.
		dialog.setButton(whichButton, text, listener);
	}

	public void cancel() {
		dialog.cancel();
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}
	
	public void setMax(int max) {
		dialog.setMax(max);
	}
	
	public void setProgress(int value) {
		dialog.setProgress(value);
	}
}
