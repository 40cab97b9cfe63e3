/*
 * Click listener that dismisses the ThemeDialog it was built with each time the view it is set on
 * is clicked.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

final class ActionClickListener implements View.OnClickListener {
	final SeckillLayout owner;
	final ThemeDialog action;

	ActionClickListener(SeckillLayout layout, ThemeDialog action) {
		owner = layout;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.dismiss();
	}

}
