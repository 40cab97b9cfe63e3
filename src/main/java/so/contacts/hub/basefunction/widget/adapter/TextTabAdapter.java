package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Tab strip of text labels. The row at the selected index gets the highlighted background and text
 * color.
 */
public class TextTabAdapter extends BaseAdapter {
	Context context;
	String[] labels;
	private int selected;

	public TextTabAdapter(Context context, String[] labels) {
		this.labels = labels;
		this.context = context;
	}

	/**
	 * Only stores the index. The caller must notify the adapter for the change to appear.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		// labels must not be null.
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
		// Inflates a fresh row on every call and never reuses convertView, so every row is styled
		// again from the selected index.
		View rowView = LayoutInflater.from(context).inflate(
				2130903104, null);
		TextView textItem = (TextView) rowView
				.findViewById(2131427440);
		
		textItem.setText(labels[position]);
		
		if (selected == position) {
			textItem.setBackgroundResource(2130838151);
			textItem.setTextColor(context.getResources().getColor(
					2131361939));
		} else {
			textItem.setBackgroundResource(2130838153);
			textItem.setTextColor(context.getResources().getColor(
					2131361929));
		}
		return rowView;
	}

}
