/*
 * Turns an item into a single text row holding its name, with no tap behaviour. The row's tag is
 * the name TextView rather than a holder object. newView fills it immediately, and bindView
 * refreshes it through that tag for each recycled row, calling item.getName() with no null check.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

public class PageNameTextAdapter extends AbstractItemDelegate<YelloPageItem> {
	
	final SearchViewItemFactory host;
	
	public PageNameTextAdapter(SearchViewItemFactory host) {
		this.host = host;
	}

	@Override
	public View newView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.yellowpage_item_name, null);
		TextView nameView = (TextView) view.findViewById(R.id.name);
		nameView.setText(item.getName());
		view.setTag(nameView);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item, int position,
			DataLoader dataLoader) {
		((TextView) view.getTag()).setText(item.getName());
	}

}
