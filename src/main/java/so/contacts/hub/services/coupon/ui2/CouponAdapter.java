/*
 * Binds the fragment's coupon list to rows that show picture, price, description and expiry date.
 * The adapter keeps the list reference it is given, so rows follow the fragment's list once
 * notifyDataSetChanged is called. Each row is inflated once and then reused through a ViewHolder
 * stored in its tag. Images load through the fragment's imageLoader.
 */
package so.contacts.hub.services.coupon.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.coupon.bean.KFCCoupon;

class CouponAdapter extends BaseListAdapter {

	final CouponListFragment fragment;
	private ArrayList<KFCCoupon> coupons;

	/**
	 * The list is a raw ArrayList, so nothing checks its element type here; getView casts each
	 * item to KFCCoupon.
	 */
	public CouponAdapter(CouponListFragment whosFragment, ArrayList coupons) {
		fragment = whosFragment;
		this.coupons = coupons;
	}

	@Override
	public DataLoader getImageLoader() {
		return fragment.imageLoader;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its views looked up once and cached in the tag; a recycled row reuses the
		// cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dayiding_list_item, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.coupon_pic);
			holder.priceView =  (TextView) convertView.findViewById(R.id.coupon_price);
			holder.descView =  (TextView) convertView.findViewById(R.id.coupon_desc);
			holder.dateView =  (TextView) convertView.findViewById(R.id.coupon_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		KFCCoupon coupon = (KFCCoupon) getItem(position);
		holder.priceView.setText(fragment.getString(R.string.str_KFC_coupon_price, coupon.price));
		holder.descView.setText(coupon.desc);
		// Turns the millisecond end time into a year-month-day date in Chinese form before it goes
		// into the expiry string.
		holder.dateView.setText(fragment.getString(R.string.str_KFC_coupon_expired_at, DateUtils.formatDateMillis(coupon.end, "yyyy年MM月dd日")));
		
		fragment.imageLoader.load(coupon.picSmall, holder.picView);
		return convertView;
	}

}
