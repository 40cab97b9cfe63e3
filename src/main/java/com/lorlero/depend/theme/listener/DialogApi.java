/*
 * Only abstract members and no state: show, dismiss and a showing query, title and message each
 * settable by resource id or text, and cancelability.
 */
package com.lorlero.depend.theme.listener;

/**
 * The calls every themed dialog answers.
 */
public abstract class DialogApi {

	public abstract void show();

	public abstract void dismiss();

	public abstract boolean isShowing();

	public abstract void setTitle(int titleId);

	public abstract void setTitle(CharSequence title);

	public abstract void setMessage(int resId);

	public abstract void setMessage(CharSequence message);

	public abstract void setCancelable(boolean flag);
}
