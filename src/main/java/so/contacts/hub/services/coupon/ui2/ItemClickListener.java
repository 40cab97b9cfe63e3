/*
 * Opens the image viewer for a tapped coupon, passing its large picture, when it has one, and its
 * description as the title.
 */
package so.contacts.hub.services.coupon.ui2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.coupon.bean.KFCCoupon;
import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final CouponListFragment fragment;

	/* package */ItemClickListener(CouponListFragment whosFragment) {
		fragment = whosFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转到图片放大界面
		Intent i = new Intent(fragment.getActivity(), MovieStillsShowActivity.class);
		
		// List positions include header views; with one header, a tap at position 1 maps to coupon
		// 0.
		position -= fragment.listView.getHeaderViewsCount();
		// Positions past the last coupon, such as footer rows, are logged and ignored.
		if (position >= fragment.coupons.size()) {
			AppLogger.info(CouponListFragment.TAG, "onItemClick position >= mCouponList.size and return.");
			return;
		}
		KFCCoupon c = fragment.coupons.get(position);
		// The stills extra is added only when a large picture exists, while the description is
		// always passed.
		if (!TextUtils.isEmpty(c.picLarge)) {
			i.putExtra("stills", new String[] { c.picLarge });
		}
		i.putExtra("movie_name", c.desc);
		fragment.startActivity(i);
	}
}
