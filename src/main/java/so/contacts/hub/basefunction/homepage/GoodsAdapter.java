/*
 * Binds the fragment's goodsList to list rows, one row per element. The list is read live on every
 * getCount and getView call, so the fragment owns the data. Rows are inflated once and then
 * recycled, with a GoodsViewHolder stored as each view's tag. Each bind fills in the name and
 * price, shows or hides the tag banner and the description, and attaches a new BuyClickListener
 * that sends taps back to the fragment.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.widget.TiltTextView;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.movie.util.CinemaUtils;

class GoodsAdapter extends BaseListAdapter {

	/**
	 * Owning fragment; it supplies goodsList, context, strings and resources, and it receives buy
	 * taps.
	 */
	final VipCenterFragment fragment;

	GoodsAdapter(VipCenterFragment f) {
		fragment = f;
	}

	@Override
	public DataLoader getImageLoader() {
		return null;
	}

	@Override
	public int getCount() {
		return fragment.goodsList.size();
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
		GoodsViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the row is inflated and its view
		// lookups are cached in a holder set as the tag; otherwise the holder set earlier is
		// reused.
		if (convertView == null) {
			convertView = View.inflate(fragment.getSafeContext(), R.layout.view_vip_center_goods_item, null);
			viewHolder = new GoodsViewHolder(this);
			viewHolder.tagView = (TiltTextView) convertView.findViewById(R.id.tv_vip_tags);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_vip_desc);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_vip_price);
			viewHolder.buyButton = (Button) convertView.findViewById(R.id.bn_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}

		final VipGoods goods = fragment.goodsList.get(position);

		// Every bound field is set again on each call, because a recycled row can still show the
		// previous goods' visibility and listener.
		viewHolder.buyButton.setVisibility(View.VISIBLE);
		viewHolder.buyButton.setOnClickListener(new BuyClickListener(this, goods));

		viewHolder.nameView.setText(goods.goods_name);
		// sale_price is formatted by CinemaUtils.formatCentsLong and placed into the
		// vip_center_price string.
		viewHolder.priceView.setText(fragment.getString(R.string.vip_center_price, CinemaUtils.formatCentsLong(goods.sale_price)));
		// Null or empty tags hide the banner; visibility is set in both branches because recycled
		// rows keep their last state.
		if (TextUtils.isEmpty(goods.oper_tags)) {
			viewHolder.tagView.setVisibility(View.GONE);
		} else {
			viewHolder.tagView.setVisibility(View.VISIBLE);
			viewHolder.tagView.setBeltContent(goods.oper_tags, fragment.getResources().getColor(
					R.color.vip_center_goods_tag_bg));
		}
		if (TextUtils.isEmpty(goods.oper_desc)) {
			viewHolder.descView.setVisibility(View.GONE);
		} else {
			viewHolder.descView.setVisibility(View.VISIBLE);
			viewHolder.descView.setText(goods.oper_desc);
		}
		return convertView;
	}

}
