/*
 * Binds YelloPageItem rows into delicacy_list_item views, reusing convertView when one is given.
 * setData swaps the list, and a null list counts as empty. Images show only after
 * setShowImage(true). A local drawable whose keyword appears in the shop name is used before
 * loading the photo URL through the shared DataLoader, and release cancels that loader.
 */
package so.contacts.hub.services.delicacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.bean.SearchItemImage;
import so.contacts.hub.basefunction.search.bean.SearchItemLocalImage;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

/** The shop rows: photo (or the local image the keyword picks), name, region and category, distance, deal tag. */
final class DelicacyListAdapter extends BaseListAdapter {
	private final Context context;
	private List<YelloPageItem> items;
	private final DataLoader imageLoader;
	private final SearchItemImage itemImage;
	private boolean showImage;

	DelicacyListAdapter(Context context, List<YelloPageItem> items, DataLoader imageLoader, SearchItemImage itemImage) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		this.itemImage = itemImage;
	}

	void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}

	void setData(List<YelloPageItem> items) {
		this.items = items;
	}

	void release() {
		imageLoader.cancel();
	}

	@Override
	public DataLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public YelloPageItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list has no recycled view, so every field below must be set on
		// each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.delicacy_list_item, parent, false);
		}
		YelloPageItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.delicacy_item_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.delicacy_item_info)).setText(item.getRegion() + " " + item.getCategorie());
		// Example: 1500 shows through the km string as 1.5, and 850 through the m string as 850.
		// Values under 1000 are cut to int, so 999.7 shows 999.
		double distance = item.getDistance();
		((TextView) convertView.findViewById(R.id.delicacy_item_distance)).setText(distance >= 1000
				? context.getString(R.string.delicacy_distance_km, distance / 1000)
				: context.getString(R.string.delicacy_distance_m, (int) distance));
		convertView.findViewById(R.id.delicacy_item_deal).setVisibility(item.hasDeal() ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) convertView.findViewById(R.id.delicacy_item_image);
		// A hidden image view starts no load at all.
		image.setVisibility(showImage ? View.VISIBLE : View.GONE);
		if (showImage) {
			int local = localImage(item.getName());
			// 0 means no local drawable matched, so the photo URL is loaded.
			if (local != 0) {
				image.setImageResource(local);
			} else {
				imageLoader.load(item.getPhotoUrl(), image);
			}
		}
		return convertView;
	}

	private int localImage(String name) {
		// No image config, no local list or an empty name gives 0.
		if (itemImage == null || itemImage.getLocalImages() == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		// The first keyword in list order contained in the name wins, so list order decides
		// overlapping keywords.
		for (SearchItemLocalImage i : itemImage.getLocalImages()) {
			if (name.contains(i.getKeyword())) {
				// getIdentifier looks the drawable up by name at run time and returns 0 when none
				// exists, which sends getView to the URL load.
				return context.getResources().getIdentifier(i.getImgId(), "drawable", context.getPackageName());
			}
		}
		return 0;
	}
}
