/*
 * Shows sort options by name, colouring the entry whose id equals selectedId with cf1000000 and
 * all others with c666666. selectedId starts at 1; setSelectedId only stores the new id, while
 * setSortItems replaces the list and redraws. getItem returns null and ids are 0, so selection
 * goes by bean id, not by row.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.SortBean;

public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<SortBean> sortItems;
	private long selectedId = 1L;

	public SortAdapter(Context context, List<SortBean> sortItems) {
		super();
		this.context = context;
		this.sortItems = sortItems;
	}
	/**
	 * Nothing is redrawn here; the new colour shows when rows next rebind, e.g. after setSortItems
	 * or notifyDataSetChanged.
	 */
	public void setSelectedId(long selectedId) {
		this.selectedId = selectedId;
	}
	public void setSortItems(List<SortBean> sortItems) {
		this.sortItems = sortItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sortItems != null && !sortItems.isEmpty() ? sortItems.size() : 0;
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
		SortViewHolder holder = null;
		if (convertView == null) {
			holder = new SortViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sort_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_sort_name);
			holder.indicatorView = convertView.findViewById(R.id.view_sort_selected_indicator);
			convertView.setTag(holder);
		} else {
			holder = (SortViewHolder) convertView.getTag();
		}
		// With a null list, or a null bean at this position, the recycled row is returned with
		// whatever text and colour it already had.
		SortBean bean = sortItems != null ? sortItems.get(position) : null;
		if (bean != null) {
			String name = bean.getName();
			if (!"".equals(name)) {
				holder.nameView.setText(name);
			} else {
				holder.nameView.setText("");
			}
			
			int color = selectedId == bean.getId() ? context.getResources().getColor(R.color.cf1000000) : context.getResources().getColor(R.color.c666666);
			holder.nameView.setTextColor(color);
		}

		return convertView;
	}

}
