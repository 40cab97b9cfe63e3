/*
 * Shows a car brand's series as expandable groups whose children are that series' car types.
 * setBrand replaces both the brand and the series list taken from it, then asks the list to
 * redraw, and every group and child lookup indexes into that list. Until setBrand is called the
 * series list is null, so getGroupCount reports zero and no other lookup runs. Group rows inflate
 * item_car_series and child rows inflate item_car_type, and either reuses a convertView when the
 * list passes one.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import so.contacts.hub.services.open.bean.CarBrand;
import so.contacts.hub.services.open.bean.CarSeries;
import so.contacts.hub.services.open.bean.CarType;

public class CarSeriesAdapter extends AnimatedExpandableListAdapter{

	private CarBrand brand;
	private List<CarSeries> series;

	public CarBrand getBrand() {
		return brand;
	}

	/**
	 * The brand must be non-null, because its series are read right away.
	 */
	public void setBrand(CarBrand brand) {
		this.brand = brand;
		this.series = brand.getSeries();
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return series.get(groupPosition).getTypes().get(childPosition);
	}

	/**
	 * Every child and group reports id 0, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return series.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return series == null ? 0 : series.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View _view = null;
		if(convertView == null){
			_view = View.inflate(parent.getContext(), R.layout.item_car_series, null);
		}else{
			_view = convertView;
		}
		CarSeries series = (CarSeries) getGroup(groupPosition);
		TextView nameView = (TextView) _view.findViewById(R.id.tv_series_name);
		ImageView imageView = (ImageView) _view.findViewById(R.id.iv_selector);
		nameView.setText(series.getSeriesName());
		// The indicator is set from the expanded flag on every bind, so a reused view never keeps
		// the icon of its earlier group.
		if(isExpanded){
			imageView.setImageResource(R.drawable.window_car_list_fold);
		}else{
			imageView.setImageResource(R.drawable.window_car_list_open);
		}
		return _view;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View _view = null;
		if(convertView == null){
			_view = View.inflate(parent.getContext(), R.layout.item_car_type, null);
		}else{
			_view = convertView;
		}
		CarType type = (CarType) getChild(groupPosition, childPosition);
		TextView nameView = (TextView) _view.findViewById(R.id.tv_car_type);
		nameView.setText(type.getTypeName());
		// the last child shows a different divider
		if(getChildrenCount(groupPosition) == childPosition + 1){
			// Reached when childPosition + 1 equals the reported count, e.g. childPosition 2 of 3
			// children. Both dividers are set in each branch because a reused row may still hold
			// the visibility from another position.
			_view.findViewById(R.id.divider1).setVisibility(View.GONE);
			_view.findViewById(R.id.last_divider).setVisibility(View.VISIBLE);
		}else{
			_view.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
			_view.findViewById(R.id.last_divider).setVisibility(View.GONE);
		}
		return _view;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Counts the types of the series at groupPosition; like getChild, it assumes a brand has
		// been set.
		return series.get(groupPosition).getTypes().size();
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
