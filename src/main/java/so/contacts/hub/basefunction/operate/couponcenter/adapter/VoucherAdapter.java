/*
 * List adapter over ListItem entries, where each item builds its own row from the context, the
 * recycled view and the one image loader made in the constructor. Whether a row is enabled comes
 * from the item's isSelectable.
 */
package so.contacts.hub.basefunction.operate.couponcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class VoucherAdapter extends BaseListAdapter {

	private List<ListItem> vouchers;
	private Context context;

	private DataLoader config;

	public VoucherAdapter(Context context, List<ListItem> list) {
		vouchers = list;
		this.context = context;
		config = new ImageLoaderBuilder(context).build();
	}

	@Override
	public DataLoader getImageLoader() {
		return null;
	}

	public ListItem getVoucher(int position) {
		return vouchers.get(position);
	}

	public void setVouchers(List<ListItem> vouchers) {
		this.vouchers = vouchers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows until setVouchers
		// supplies a list.
		return vouchers == null ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return getVoucher(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = vouchers.get(position);
		// The item decides whether the recycled view can be reused, and the adapter returns
		// whatever the item gives back.
		convertView = item.getView(context, convertView, config);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return getVoucher(position).isSelectable();
	}
}
