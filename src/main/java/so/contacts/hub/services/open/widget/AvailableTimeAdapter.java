/*
 * List adapter that renders one SingleTimeView per entry of an AvailableTimeLayout's dayBars,
 * pairing each with the label at the same index in dayLabels. Both lists are read live from the
 * layout on every call, so the layout must notify the adapter after changing them.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import so.contacts.hub.R;

class AvailableTimeAdapter extends BaseAdapter 
{
    final AvailableTimeLayout layout;
    
    AvailableTimeAdapter(AvailableTimeLayout layout)
    {
       this.layout = layout;
    }
	@Override
	public int getCount() 
	{
		return layout.dayBars.size();
	}

	@Override
	public Object getItem(int position) {
		return layout.dayBars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled row is reused as is; otherwise the item layout is inflated without a parent.
		View content = convertView==null?View.inflate(layout.context, R.layout.layout_create_order_time_item, null):convertView;
		SingleTimeView singleTimeView = (SingleTimeView)content.findViewById(R.id.single_time_view);
		singleTimeView.setData(layout.dayBars.get(position));
		singleTimeView.setDateStr(layout.dayLabels.get(position));
		return singleTimeView;
	}

}
