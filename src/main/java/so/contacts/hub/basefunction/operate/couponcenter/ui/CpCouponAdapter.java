/*
 * List adapter that shows each entry of its activity's coupons list as one full-width image row. A
 * row is inflated and sized only when no recycled view is given, and its ImageView is stored as
 * the view tag so recycled rows skip findViewById. Each bind with an image URL asks the activity's
 * image loader to fill the ImageView and passes an ImageLoadCallback.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CpCouponDto;
import com.lorlero.depend.log.BitmapUtils;

class CpCouponAdapter extends BaseAdapter {

	final CpCouponListActivity activity;
	
	CpCouponAdapter(CpCouponListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null coupons list, meaning no intent extra was given, yields zero rows instead of a
		// NullPointerException.
		return activity.coupons == null ? 0 : activity.coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView itemIgv = null;
		if(convertView==null) {
			convertView = View.inflate(activity, R.layout.layout_cp_coupon_list_item, null);
			itemIgv = (ImageView) convertView.findViewById(R.id.coupon_image);
			DisplayMetrics metrics = BitmapUtils.getDisplayMetrics(activity);
			int imageWidth = metrics.widthPixels;
			// Integer math multiplies before dividing: a 720-pixel-wide screen gives 720*525/1080
			// = 350 pixels of height.
			int imageHeight = (imageWidth * 525/1080); // 按1080x525的宽高比计算高度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			itemIgv.setLayoutParams(params);
			convertView.setTag(itemIgv);
		}
		else {
			itemIgv = (ImageView) convertView.getTag();
		}
		
		CpCouponDto dto = activity.coupons.get(position);
		if(dto!=null && !TextUtils.isEmpty(dto.getImgUrl())) {
			// Rows whose DTO is null or has an empty image URL start no load and so never trigger
			// the callback.
			activity.imageLoader.load(dto.getImgUrl(), itemIgv, new ImageLoadCallback(this));
		}
		return convertView;
	}

	
}
