/*
 * Lists a share's coupons in reused share_coupon_item rows. Each row shows the coupon's amount,
 * name and spend note. Every row gets a got marker once setJoinState reports the share joined.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.ShareCoupon;

/**
 * The coupons of a share: amount, name and the least spend; once joined, each row shows that it
 * was got.
 */
public class CouponListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareCoupon.Coupon> coupons;
    /**
     * One flag for all rows; false until setJoinState is called.
     */
    private boolean joined;

    public CouponListAdapter(Context context, List<ShareCoupon.Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setJoinState(boolean joined) {
        this.joined = joined;
        // Rebinds the visible rows so the marker changes at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public ShareCoupon.Coupon getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused, and every field is set below, so a recycled row
            // keeps nothing from its last coupon.
            convertView = View.inflate(context, R.layout.share_coupon_item, null);
        }
        // The amount is in cents and shown as yuan inside dratavia_rmb, e.g. 1990 becomes 19.9.
        ShareCoupon.Coupon coupon = getItem(position);
        ((TextView) convertView.findViewById(R.id.coupon_amount)).setText(
                context.getString(R.string.dratavia_rmb, CinemaUtils.formatPrice(coupon.getAmount())));
        ((TextView) convertView.findViewById(R.id.coupon_name)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.coupon_remark)).setText(coupon.getConsumeRemark());
        // Set both ways because a recycled row may carry the other state.
        convertView.findViewById(R.id.coupon_got).setVisibility(joined ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
