/*
 * Click handler for a ThemeDialog option: it always closes the dialog first and, for function
 * types 5 and 6, opens SearchPlaceActivity again for a result, passing the current city name.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.Intent;
import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class PopupFunctionClickListener implements View.OnClickListener
{
	final SearchPlaceActivity activity;

	final ThemeDialog dialog;

	final int functionType;

	PopupFunctionClickListener(SearchPlaceActivity activity,
			ThemeDialog dialog, int functionType)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.functionType = functionType;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		
		// Type 5 opens the search with functionType 3 and request code 3, and type 6 with
		// functionType 4 and request code 4. Any other type only dismisses the dialog.
		if (5 == functionType)
		{
			Intent intent = new Intent(activity, SearchPlaceActivity.class);
			intent.putExtra("city", activity.cityName);
			intent.putExtra("functionType", 3);
			activity.startActivityForResult(intent, 3);
		}
		else if (6 == functionType)
		{
			Intent intent = new Intent(activity, SearchPlaceActivity.class);
			intent.putExtra("city", activity.cityName);
			intent.putExtra("functionType", 4);
			activity.startActivityForResult(intent, 4);
		}
	}
}
