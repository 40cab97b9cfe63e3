/*
 * Renders a list of ExpressQueryHistoryTableBean entries as rows. Each row shows a name, the
 * tracking number and a company logo. The adapter has two modes that setSelectMode switches
 * between: a checkbox per row in selection mode, or an arrow plus an optional status label in
 * normal mode. setItems and setSelectMode both call notifyDataSetChanged, so visible rows redraw
 * right away. Recycled rows reuse a ViewHolder stored as the view's tag.
 */
package so.contacts.hub.services.express.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;
import so.contacts.hub.services.express.util.ExpressUtil;

public class ExpressAdapter extends BaseAdapter {
	/** Item list data */
	private List<ExpressQueryHistoryTableBean> items;
	/** Show status selected when delete express */
	private boolean selectMode = false;

	public ExpressAdapter() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}
	
	public List<ExpressQueryHistoryTableBean> getItems() {
		return items;
	}

	/**
	 * Throws if position is out of range. It also throws when items is null, but getCount returns
	 * 0 then, so the list does not ask for rows.
	 */
	public ExpressQueryHistoryTableBean getEntry(int position) {
		return items.get(position);
	}

	public void setItems(List<ExpressQueryHistoryTableBean> items) {
		// Keeps the caller's list itself. Later changes to that list show up only after another
		// notify call.
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so ids do not stay with an entry after the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. The holder caches the six
		// child views, so findViewById runs once per row view.
		if (null == convertView) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.express_list_item, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.express_list_item_checkbox);
			holder.nameText = (TextView)convertView.findViewById(R.id.express_list_item_name);
			holder.noText = (TextView)convertView.findViewById(R.id.express_list_item_no);
			holder.statusText = (TextView)convertView.findViewById(R.id.express_list_item_status);
			holder.arrowIcon = (ImageView)convertView.findViewById(R.id.express_list_item_arrow);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.express_list_item_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExpressQueryHistoryTableBean entry = getEntry(position);
		// An empty or null name falls back to the express_default_name string.
		holder.nameText.setText(TextUtils.isEmpty(entry.getName()) ? context.getString(R.string.express_default_name) : entry.getName());
		// Both branches set the visibility of every toggled view. A recycled row may have been
		// drawn in the other mode, and any view left untouched would keep its old state.
		if(selectMode){
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(entry.isSelected());
			holder.arrowIcon.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			// The status label appears only for status "3" or "4". Any other status, including
			// null, hides it. The constants go first in the equals calls, so a null status gives
			// false and does not throw.
			if(ExpressDto.EXPRESS_STATUS_RETURNED.equals(entry.getStatus())||ExpressDto.EXPRESS_STATUS_RECEIVED.equals(entry.getStatus())){
				holder.statusText.setText(ExpressUtil.getCompanyName(entry.getStatus()));
				holder.statusText.setVisibility(View.VISIBLE);
			}else{
				holder.statusText.setVisibility(View.GONE);
			}
		}
		
		// Formats the number through the express_format_no string resource, with the number as its
		// argument.
		holder.noText.setText(context.getString(R.string.express_format_no, entry.getNo()));
		ExpressUtil.loadCompanyLogo(holder.logoImage, entry.getLogo());
		return convertView;
	}
	
}
