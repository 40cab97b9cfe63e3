/*
 * Category list adapter that paints the row at the inherited selectedPosition white and every
 * other row with the deselected background. The default of -1 leaves all rows deselected.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;

final class HighlightArrayAdapter extends SelectableArrayAdapter {

	HighlightArrayAdapter(Context context, int rid, String[] objects) {
		super(context, rid, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// This cast requires the row layout's root view to be a TextView.
		TextView textView = (TextView) view;
		if (position == selectedPosition) 
		{
			textView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
		} 
		else
		{
			textView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.groupbuy_deselected_background));
		}
		return textView;

	}
}
