/*
 * Touch listener whose switch has only a default branch, so every event returns false and is left
 * to the view's own handling.
 */
package so.contacts.hub.services.open.ui;

import android.view.MotionEvent;
import android.view.View;

class CarBrandTouchListener implements View.OnTouchListener
{
	final CarBrandSelectActivity activity;

	CarBrandTouchListener(CarBrandSelectActivity paramCarBrandSelectActivity)
	{
		this.activity = paramCarBrandSelectActivity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		default:
			return false;
		}
	}
}
