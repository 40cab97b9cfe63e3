package so.contacts.hub.services.udesk;

import android.content.DialogInterface;

/**
 * Hands the chosen item of a message's menu dialog to its menu listener.
 */
class MenuItemListener implements DialogInterface.OnClickListener {
	final MenuClickListener listener;

	MenuItemListener(MenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onMultiClick(which);
	}
}
