/*
 * Shows one category name per cell from the shared categories list, which CategoryClickListener
 * reads by the same positions.
 */
package so.contacts.hub.basefunction.operate.cms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ChoicenesCategory;

/** The content list's category grid; the cell at selectedPosition shows activated. */
class CategoryAdapter extends BaseAdapter {

	final ContentListActivity activity;
	final List<ChoicenesCategory> categories;
	/**
	 * -1 matches no position, so no cell is activated until it is set.
	 */
	int selectedPosition = -1;

	CategoryAdapter(ContentListActivity activity, List<ChoicenesCategory> categories) {
		this.activity = activity;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as the TextView inflated from the category item layout; only
		// its text and activated state are reset.
		TextView view = (TextView) (convertView != null ? convertView
				: View.inflate(activity, R.layout.operate_content_category_item, null));
		view.setText(categories.get(position).category_name);
		view.setActivated(position == selectedPosition);
		return view;
	}
}
