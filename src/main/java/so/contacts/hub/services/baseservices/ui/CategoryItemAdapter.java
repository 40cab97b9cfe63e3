/*
 * Adapts the category activity's items list for a list view. The count and the items are read
 * straight from that shared list, so they change when the activity replaces it. Each row shows an
 * ItemBean's icon, found as a drawable by its name, along with the item's name and its
 * description, which is hidden when empty. Row views are reused through an ItemViewHolder stored
 * as the view's tag.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.ItemBean;

/**
 * 
 * 分类条目
 */

class CategoryItemAdapter extends BaseAdapter {

	final YellowPageCategoryActivity activity;
	private LayoutInflater inflater = null;

	public CategoryItemAdapter(final YellowPageCategoryActivity activity,
			Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows until the activity sets the
		// items.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items == null ? null : activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用ViewHolder
		ItemViewHolder holder;
		// A new row is inflated and its three child views are looked up once, then kept in the
		// tag; a recycled row gets them back from the tag without calling findViewById again.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = this.inflater
					.inflate(R.layout.yellowpage_category_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.category_item_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.category_item_name);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.category_item_description);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Unlike getItem, this does not check items for null; the list view only calls getView for
		// positions below a nonzero getCount.
		final ItemBean item = activity.items.get(position);

		// A null entry leaves the row's views as they were, which for a recycled row means the
		// previous item's content.
		if (item != null) {
			final String iconName = item.getIcon();
			// The icon name is looked up as a drawable in this package. 0 means no such drawable,
			// and the icon is cleared then.
			int id = activity.getResources().getIdentifier(iconName,
					"drawable", activity.getPackageName());
			if (id > 0) {
				holder.icon.setImageResource(id);
			} else {
				holder.icon.setImageDrawable(null);
			}
			holder.nameText.setText(item.getName());
			// Visibility is set in both branches because a recycled row may have been hidden for
			// an earlier item that had no description.
			if (TextUtils.isEmpty(item.getDescription())) {
				holder.descriptionText.setVisibility(View.GONE);
			} else {
				holder.descriptionText.setVisibility(View.VISIBLE);
				holder.descriptionText.setText(item.getDescription());
			}
		}

		return convertView;
	}
}
