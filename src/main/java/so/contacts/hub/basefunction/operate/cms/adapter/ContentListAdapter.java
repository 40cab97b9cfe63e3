/*
 * Renders each item through GroupBuyUIFactory with one image loader owned by the adapter, turns
 * taps into detail-page navigation through handleItemClick, and frees that loader in release.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** The content list's rows: group-buy deals; a tap opens the deal's H5 page. */
public class ContentListAdapter extends BaseListAdapter {

	private final Activity activity;
	private final List<Object> items;
	private final DataLoader loader;

	public ContentListAdapter(Activity activity, List<Object> items) {
		this.activity = activity;
		this.items = items;
		// Built per adapter from the activity, so each list has its own loader for release to
		// free.
		this.loader = new ImageLoaderBuilder(activity).build();
	}

	@Override
	public DataLoader getImageLoader() {
		return loader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item is cast to GroupBuyGoodsInfoBySearch, so items must hold only that type.
		GroupBuyGoodsInfoBySearch g = (GroupBuyGoodsInfoBySearch) items.get(position);
		return GroupBuyUIFactory.createItemView(activity, convertView, loader, g.smallImageUrl, g.title,
				g.description, g.currentPrice, g.primePrice, g.purchaseCount, g.distance, null);
	}

	/** position is in the adapter; the list's footer row lies past its end. */
	public void handleItemClick(int position) {
		// With 10 items the footer arrives as position 10 and returns here without navigating;
		// negative positions are dropped the same way.
		if (position < 0 || position >= items.size()) {
			return;
		}
		GroupBuyGoodsInfoBySearch g = (GroupBuyGoodsInfoBySearch) items.get(position);
		// Opens the deal's H5 page under the deal's title.
		ServiceNavigator.startDetailPageWithService(activity, g.title, g.groupUrlH5, 0L);
	}

	public void release() {
		loader.release();
	}
}
