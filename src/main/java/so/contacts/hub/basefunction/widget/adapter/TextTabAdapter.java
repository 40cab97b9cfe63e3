/*
 * Grid adapter for text tabs. Each label becomes one cell, and the cell whose index equals
 * selected gets the highlighted background and theme text color, while the others get the normal
 * style. setSelected only stores the index, so the caller must call notifyDataSetChanged for
 * visible cells to restyle.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import so.contacts.hub.R;

public class TextTabAdapter extends BaseAdapter {
	Context context;
	String[] labels;
	/**
	 * This defaults to 0, so the first tab is highlighted until setSelected is called.
	 */
	private int selected;

	public TextTabAdapter(Context context, String[] labels) {
		this.labels = labels;
		this.context = context;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return labels.length == 0 ? 0 : labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so no styling carries over from a recycled view.
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.dratavia_common_gridview_item, null);
		TextView textItem = (TextView) rowView
				.findViewById(R.id.text);
		
		textItem.setText(labels[position]);
		
		if (selected == position) {
			textItem.setBackgroundResource(R.drawable.dratavia_select_time);
			textItem.setTextColor(context.getResources().getColor(
					R.color.dratavia_theme));
		} else {
			textItem.setBackgroundResource(R.drawable.dratavia_select_time_normal);
			textItem.setTextColor(context.getResources().getColor(
					R.color.dratavia_text_color_primary));
		}
		return rowView;
	}

}
