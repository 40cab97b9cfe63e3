/*
 * Adapter that shows a flat list of cities by name, reusing one row layout per item. The type
 * passed in tags each row with a string that other code can read back from the view.
 */
package so.contacts.hub.basefunction.city.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.bean.City;

class CityListAdapter extends BaseAdapter {

	final YellowPageCitySelectActivity activity;

	private ArrayList<City> cities;

	/**
	 * Only 1 and 2 set a row tag. Any other value sets none, so a recycled view keeps whatever tag
	 * it already had.
	 */
	private int type;

	public CityListAdapter(final YellowPageCitySelectActivity pYellowPageCitySelectActivity,
			ArrayList pCities, int type) {
		this.activity = pYellowPageCitySelectActivity;
		this.cities = pCities;
		this.type = type;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Item and id lookups return null and 0, and rows are built straight from the backing list
		// by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = View.inflate(activity.getApplicationContext(),
					R.layout.list_item_city, null);
		}

		TextView cityView = (TextView) converView
				.findViewById(R.id.item_city_text);

		// The upper split line is hidden on every row.
		converView.findViewById(R.id.split_line_up_v).setVisibility(View.GONE);
		cityView.setText(cities.get(position).getCityName());
		if (type == 1) {
			converView.setTag("hot_city");
		} else if (type == 2) {
			converView.setTag("offen_city");
		}
		return converView;
	}
}
