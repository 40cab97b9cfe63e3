/*
 * Plain holder of public fields for a share dialog: flags, title, type, context and views.
 */
package so.contacts.hub.basefunction.share.bean;

import android.content.Context;
import android.view.View;

public class ShareDialogHolder {
	public boolean cancelable;
	public boolean visible;
	public String title;
	public int type;
	public Context context;
	public View anchorView;
	public View view;
}
