/*
 * Turns a Voucher into a list row. bindView inflates the row layout or reuses a given view,
 * keeping a VoucherViewHolder as its plain tag. It then fills in the name colour, badge
 * visibility, amount spans, remark and expiry from the voucher. getView also stores this item
 * under the R.string.dratavia_tag_key tag, so the item can be read back from the view with that
 * key.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class VoucherListItem implements ListItem {
	
	private Voucher voucher;
	
	/**
	 * Decides only whether the badge shows on an available voucher; unavailable vouchers always
	 * hide it.
	 */
	private boolean showExtra;
	
	public VoucherListItem(Voucher voucher, boolean showExtra) {
		this.voucher = voucher;
		this.showExtra = showExtra;
	}

	/** Wraps vouchers as list rows. */
	public static List<ListItem> wrap(List<Voucher> vouchers) {
		List<ListItem> items = new ArrayList<ListItem>();
		// vouchers must not be null, because the for-each loop would throw. Each row gets
		// showExtra false, so wrapped rows never show the badge.
		for (Voucher v : vouchers) {
			items.add(new VoucherListItem(v, false));
		}
		return items;
	}

	public static View bindView(Context context, DataLoader dataLoader, View view, Voucher voucher, boolean showExtra) {
		VoucherViewHolder h;
		// A reused view must have been built by this method, because a view with any other plain
		// tag fails the cast to VoucherViewHolder.
		if (view == null || view.getTag() == null) {
			view = View.inflate(context, R.layout.biz_coupon_center_public_voucher_item, null);
			h = new VoucherViewHolder();
			h.expireText = (TextView)view.findViewById(R.id.biz_coupon_center_public_voucher_item_expire_text);
			h.amountText = (TextView)view.findViewById(R.id.biz_coupon_center_public_voucher_item_amount_text);
			h.nameText = (TextView)view.findViewById(R.id.biz_coupon_center_public_voucher_item_name_text);
			h.badgeText = (TextView)view.findViewById(R.id.biz_coupon_center_public_voucher_item_badge_text);
			h.remarkText = (TextView)view.findViewById(R.id.biz_coupon_center_public_voucher_item_remark_text);
			view.setTag(h);
		}
		else {
			h = (VoucherViewHolder) view.getTag();
		}
		
		h.nameText.setText(voucher.getName());
		// isExpired is true for any status other than NOT_REJECT_PRO, so the voucher is
		// unavailable when it is used, past endTime or in any non-zero status. A voucher whose
		// startTime still lies ahead counts as available here.
		boolean unavailable = voucher.isUsed() || voucher.isExpired();
		if (unavailable) {
			h.nameText.setTextColor(context.getResources().getColor(R.color.coupon_center_voucher_remark_default_color));
			h.badgeText.setVisibility(View.GONE);
		}
		else {
			h.nameText.setTextColor(context.getResources().getColor(R.color.coupon_center_voucher_name_default_color));
			if (showExtra) {
				h.badgeText.setVisibility(View.VISIBLE);
			}
			else {
				h.badgeText.setVisibility(View.GONE);
			}
		}
		
		// Only money vouchers, and flow vouchers whose scope is exactly "FLOW", get amount text.
		// Every other case, including an amount of 0 or less, sets an empty string so that a
		// reused row drops the previous voucher's amount.
		if (voucher.getAmount() > 0) {
			if (voucher.getBizType() == Voucher.BIZ_TYPE_MONEY) {
				String priceStr = context.getString(R.string.coupon_center_public_voucher_price,
						CinemaUtils.formatCentsLong(voucher.getAmount()));
				SpannableString ss = new SpannableString(priceStr);
				
				// 颜色
				if (!unavailable) {
					// The colour span covers every character but the last, and the size span below
					// sets the last one to 16dp. For a 4-character string, indices 0 to 2 get the
					// colour and index 3 gets the size.
					ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_center_voucher_amount_available_color)), 
							0, priceStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				
				// 设置单位的大小
				ss.setSpan(new AbsoluteSizeSpan(16, true), priceStr.length() - 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				h.amountText.setText(ss);
			}
			else if (voucher.getBizType() == Voucher.BIZ_TYPE_FLOW && voucher.getScope() != null && voucher.getScope().equals(Voucher.VoucherScope.Flow.value())) {
				// 是流量的券时也显示面值
				String priceStr = context.getString(R.string.coupon_center_public_voucher_price_flow,
						voucher.getAmount());
						
				// Unlike the money branch, the raw amount goes into the format string without
				// CinemaUtils.formatCentsLong.
				SpannableString ss = new SpannableString(priceStr);
				
				// 设置单位的大小
				ss.setSpan(new AbsoluteSizeSpan(16, true), priceStr.length() - 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				if (!unavailable) {
					ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_center_voucher_amount_available_color)), 
							0, priceStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				h.amountText.setText(ss);
			}
			else {
				h.amountText.setText("");
			}
		}
		else {
			h.amountText.setText("");
		}
		
		if (TextUtils.isEmpty(voucher.getConsumeRemark())) {
			h.remarkText.setText(context.getString(R.string.biz_coupon_center_begin_time_default_value));
		}
		else {
			h.remarkText.setText(voucher.getConsumeRemark());
		}
		
		h.expireText.setText(context.getString(R.string.biz_coupon_center_public_voucher_expire, 
				DateUtils.formatDateMillis(voucher.getEndTime(), "")));
		
		return view;
	}

	@Override
	public View getView(Context context, View view, DataLoader dataLoader) {
		view = bindView(context, dataLoader, view, voucher, showExtra);
		// The keyed tag is separate from the plain tag that holds the VoucherViewHolder, so
		// setting it does not break view reuse in bindView.
		view.setTag(R.string.dratavia_tag_key, this);
		return view;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}
	
	public Voucher getVoucher() {
		return voucher;
	}
}
