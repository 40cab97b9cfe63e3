/*
 * Handler for SearchPlaceActivity. Message 7 redraws the habit views and the result list after a
 * load. Message 8 either returns the selected poi to the caller or rejects it.
 */
package so.contacts.hub.basefunction.search.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class SearchPlaceHandler extends Handler
{
	final SearchPlaceActivity activity;

	SearchPlaceHandler(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 7:
			// Function type 2 also redraws both habit sections, matching the extra habit loads
			// that SearchPlaceRefreshTask performs for that type.
			if (activity.functionType == 2)
			{
				activity.updateHabitViewTwo();
				activity.updateHabitViewOne();
			}

			activity.refreshDisplayedList();
			break;
		case 8:
			// An empty uid shows a failure toast and drops the poi from the result list instead of
			// returning it.
			if (TextUtils.isEmpty(activity.selectedPoi.uid))
			{
				ToastUtil.showLongToast(activity,
						R.string.safenavi_get_location_fail);
				activity.resultAdapter.removePoi(activity.selectedPoi);
			}
			else
			{
				activity.finishWithPoi(activity.selectedPoi);
			}
			break;
		}

		super.handleMessage(msg);
	}
}
