/*
 * Runs activity updates on the thread that created it: what 1 shows the grouped brands, and what 2
 * scrolls the series list to put position arg1 on top within 450 ms.
 */
package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Message;

class CarBrandHandler extends Handler
{
	final CarBrandSelectActivity activity;

	CarBrandHandler(CarBrandSelectActivity paramCarBrandSelectActivity)
	{
		super();
		this.activity = paramCarBrandSelectActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			this.activity.showBrands(this.activity.groupedBrands);
			break;
		case 2:
			this.activity.seriesListView.smoothScrollToPositionFromTop(msg.arg1, 0, 450);
			break;
		}
	}
}
