/*
 * Dismisses the exchange panel's dialog on click, without notifying the panel's confirm listener.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class PanelCloseClickListener implements View.OnClickListener {
	final ExchangeDialog panel;
	
	PanelCloseClickListener(ExchangeDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.dialog.dismiss();
	}
}
