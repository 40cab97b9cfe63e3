/*
 * Renders section-title rows for search results: newView inflates the section layout and stores
 * its title TextView as the row's tag, and bindView reads that tag back to show the item's name.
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

public class YelloPageItemBinder extends AbstractItemDelegate<YelloPageItem>{
	final SearchViewItemFactory owner;
	
	public YelloPageItemBinder(SearchViewItemFactory owner){
		super();
		this.owner = owner;
	}
		
	@Override
	public View newView(Context context, YelloPageItem data, ViewGroup parent) {
		// Inflated with no parent, so the layout params of the XML root are not applied against
		// the list.
		View rowView = LayoutInflater.from(context).inflate(R.layout.serach_result_section, null);
		TextView textView = (TextView)rowView.findViewById(R.id.txt_title);
		rowView.setTag(textView);
		return rowView;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem data,int currentPosition,DataLoader dataLoader) {
		// Relies on the tag set in newView; a view created any other way would fail this cast.
		TextView textView = (TextView)view.getTag();
		textView.setText(data.getName());
	}

}
