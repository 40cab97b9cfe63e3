/*
 * Renders an item's name as a one-line text row without click handling. Unlike the sibling name
 * adapters, newView does not set the text and only stores the TextView as the view's tag. The name
 * appears once bindView casts that tag back and writes item.getName().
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

public class PageNameTagAdapter extends AbstractItemDelegate<YelloPageItem> {
	
	final SearchViewItemFactory host;
	
	public PageNameTagAdapter(SearchViewItemFactory host) {
		this.host = host;
	}

	@Override
	public View newView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.yellowpage_item_name, null);
		TextView nameView = (TextView) view.findViewById(R.id.name);
		view.setTag(nameView);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item, int position,
			DataLoader dataLoader) {
		((TextView) view.getTag()).setText(item.getName());
	}

}
