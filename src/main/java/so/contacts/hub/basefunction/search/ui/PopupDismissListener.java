/*
 * Click handler that only dismisses the ThemeDialog it was built with; the stored activity is not
 * used in onClick.
 */
package so.contacts.hub.basefunction.search.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class PopupDismissListener implements View.OnClickListener
{
	final SearchPlaceActivity activity;

	final ThemeDialog dialog;

	PopupDismissListener(SearchPlaceActivity activity, ThemeDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
