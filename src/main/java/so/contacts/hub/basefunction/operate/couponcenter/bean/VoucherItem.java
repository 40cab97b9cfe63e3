package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.content.Context;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * A voucher row of the checkout picker. The voucher in use carries the badge; one whose minimum the
 * price does not reach is dimmed, says how much is missing and can't be picked.
 */
public class VoucherItem extends VoucherListItem {

	private final boolean usable;

	private final int price;

	public VoucherItem(Voucher voucher, boolean selected, boolean usable) {
		this(voucher, selected, usable, 0);
	}

	public VoucherItem(Voucher voucher, boolean selected, boolean usable, int price) {
		super(voucher, selected);
		this.usable = usable;
		this.price = price;
	}

	@Override
	public View getView(Context context, View view, DataLoader dataLoader) {
		view = super.getView(context, view, dataLoader);
		VoucherViewHolder h = (VoucherViewHolder) view.getTag();
		h.badgeText.setText(R.string.select_coupon_current);
		if (!usable) {
			h.remarkText.setText(context.getString(R.string.select_coupon_short,
					CinemaUtils.formatCentsLong(getVoucher().getMinConsume() - price)));
		}
		view.setAlpha(usable ? 1f : 0.5f);
		return view;
	}

	@Override
	public boolean isSelectable() {
		return usable;
	}
}
