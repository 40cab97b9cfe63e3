/*
 * Closes a dialog and does nothing else. ResultViewBuilder.onLongClick attaches one as the cancel
 * button of its copy dialog.
 */
package so.contacts.hub.basefunction.search.result;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DismissDialogClickListener implements OnClickListener {

	DismissDialogClickListener(ResultViewBuilder parent, ThemeDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final ResultViewBuilder parent;
	final ThemeDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
