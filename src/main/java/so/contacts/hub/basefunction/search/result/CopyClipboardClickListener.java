/*
 * Copies a fixed string to the system clipboard and then closes the dialog it belongs to.
 * ResultViewBuilder.onLongClick makes one for the confirm button of its copy dialog and passes it
 * the long-pressed row's tag text.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class CopyClipboardClickListener implements OnClickListener {

	CopyClipboardClickListener(ResultViewBuilder parent, String text,
			ThemeDialog dialog) {
		this.parent = parent;
		this.text = text;
		this.dialog = dialog;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final ResultViewBuilder parent;
	final String text;
	final ThemeDialog dialog;

	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) parent.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is null, so only the plain text is stored.
		cmb.setPrimaryClip(ClipData.newPlainText(null,text));
		dialog.dismiss();
	}

}
