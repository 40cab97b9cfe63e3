/*
 * Handles taps on the pinned brand list: tapping a brand row loads that brand into the series
 * adapter and opens the series drawer, while header taps are ignored.
 */
package so.contacts.hub.services.open.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderAdapter;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedItemClickListener;
import so.contacts.hub.services.open.bean.CarBrand;

class CarBrandItemClickListener extends PinnedItemClickListener
{
	final CarBrandSelectActivity activity;

	CarBrandItemClickListener(CarBrandSelectActivity paramCarBrandSelectActivity)
	{
		this.activity = paramCarBrandSelectActivity;
	}

	@Override
	public void onChildItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt1, int paramInt2, long paramLong)
	{
		CarBrand selectedBrand = (CarBrand) ((PinnedHeaderAdapter) paramAdapterView.getAdapter()).getChildItem(paramInt1, paramInt2);
		// Groups are collapsed before the new brand is set, so no group opened for the previous
		// brand stays expanded over the new series.
		for (int i = 0; i < this.activity.seriesAdapter.getGroupCount(); i++)
			this.activity.seriesListView.collapseGroup(i);
		this.activity.seriesAdapter.setBrand(selectedBrand);
		// The series drawer opens from the right edge.
		this.activity.drawerLayout.openDrawer(Gravity.RIGHT);
	}

	@Override
	public void onHeaderItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
	}
}
