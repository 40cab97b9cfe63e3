/*
 * Declares the shared base for the dialog wrappers: it extends DialogApi, keeps the context its
 * subclasses use, and adds abstract operations for buttons, progress style, maximum and progress.
 */
package com.lorlero.depend.theme.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.lorlero.depend.theme.listener.DialogApi;

public abstract class AbstractDialog extends DialogApi {
	
	protected Context context = null;
	
	public abstract void setButton(int whichButton, CharSequence text, final DialogInterface.OnClickListener listener);
	
	public abstract void setProgressStyle(int style);
	
	public abstract void setMax(int max);
	
	public abstract void setProgress(int value);
	
}
