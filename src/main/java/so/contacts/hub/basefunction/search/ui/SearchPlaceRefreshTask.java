/*
 * Loads stored habit pois and then sends message 7 to the activity's handler to redraw. When the
 * function type is 2, types 4 and 3 load first, then the activity's own type.
 */
package so.contacts.hub.basefunction.search.ui;

class SearchPlaceRefreshTask implements Runnable
{
	final SearchPlaceActivity activity;

	SearchPlaceRefreshTask(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.functionType == 2)
		{
			activity.loadHabitPois(4);
			activity.loadHabitPois(3);
			activity.loadHabitPois(activity.functionType);
		}
		else
		{
			activity.loadHabitPois(activity.functionType);
		}
		
		activity.handler.sendEmptyMessage(7);
	}
}
