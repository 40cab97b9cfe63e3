/*
 * Backs the sort and region popup lists, where each row shows one string. The row at
 * selectedPosition gets the selection color on its text and line, and other rows get the normal
 * colors. Rows are recycled through a CommonItemHolder stored as the view tag.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlero.depend.theme.customstyle.CommonItemHolder;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

public class SelectableListAdapter extends BaseAdapter
{
	public Context context;
	
	/**
	 * Public and set from outside; the starting value of -1 highlights no row.
	 */
	public int selectedPosition = -1;
	
	private List<String> items = null;
	
	/**
	 * Keeps the given list itself, so later changes to it show up after notifyDataSetChanged.
	 */
	public SelectableListAdapter(Context context, List<String> items)
	{
		this.context = context;
		this.items = items;
	}
	
	public SelectableListAdapter(Context context, String[] items)
	{
		this.context = context;
		// A null or empty array leaves items null, which getCount reports as zero rows; otherwise
		// the strings are copied into a new list.
		if(items == null || items.length < 1)
		{
			this.items = null;
			return;
		}
		List<String> temp = new ArrayList<String>();
		for (String s : items)
		{
			temp.add(s);
		}
		this.items = temp;
	}
	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself as an Integer, not the row's string.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommonItemHolder holder;
		if (null == convertView) 
		{
			holder = new CommonItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_buy_common_item_layout,	null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.lineView = convertView.findViewById(R.id.line1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommonItemHolder) convertView.getTag();
		}
		
		String location = items.get(position);
		
		if (position == this.selectedPosition) 
		{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.groupbuy_selection_text_color));
			holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.groupbuy_selection_text_color));
		}
		else 
		{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.groupbuy_normal_text_color));
			holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.groupbuy_boforder_text_color));
		}
		holder.nameView.setText(location);
		return convertView;
	}
	
}
