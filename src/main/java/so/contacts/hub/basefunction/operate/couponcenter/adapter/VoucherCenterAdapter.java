/*
 * Binds a list of VoucherCenterBean to voucher_center_item rows and sends each grab tap to a
 * VoucherActionListener with the row's position and the voucher id. The list is kept by reference,
 * so changes its owner makes show once the list redraws. Pictures go through one DataLoader built
 * in the constructor, which release() frees.
 */
package so.contacts.hub.basefunction.operate.couponcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterBean;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

/**
 * Rows of the voucher centre: picture, title, description, price, what is left, and a grab button
 * that is off once the user holds the voucher or none is left.
 */
public class VoucherCenterAdapter extends BaseListAdapter {

	private final Context context;
	private final List<VoucherCenterBean> vouchers;
	private final DataLoader loader;
	/**
	 * May stay null, and then grab taps do nothing.
	 */
	private VoucherActionListener listener;

	public VoucherCenterAdapter(Context context, List<VoucherCenterBean> vouchers) {
		this.context = context;
		this.vouchers = vouchers;
		loader = new ImageLoaderBuilder(context).build();
	}

	public void setVoucherActionListener(VoucherActionListener listener) {
		this.listener = listener;
	}

	public void release() {
		loader.release();
	}

	@Override
	public DataLoader getImageLoader() {
		return loader;
	}

	@Override
	public int getCount() {
		return vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the voucher id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A recycled row is rebound in full, click listener included, so nothing from the voucher
		// it showed before is left on it.
		if (view == null) {
			view = View.inflate(context, R.layout.voucher_center_item, null);
		}
		final VoucherCenterBean bean = vouchers.get(position);
		// The price below is printed through a BigDecimal of its string form with trailing zeros
		// stripped. For example, 5.0 prints as 5, 2.5 stays 2.5, and toPlainString turns 50.0 into
		// 50 rather than 5E+1.
		loader.load(bean.getImgurl(), (ImageView) view.findViewById(R.id.voucher_center_item_icon));
		((TextView) view.findViewById(R.id.voucher_center_item_title)).setText(bean.getTitle());
		((TextView) view.findViewById(R.id.voucher_center_item_desc)).setText(bean.getDesc());
		((TextView) view.findViewById(R.id.voucher_center_item_price)).setText(
				context.getString(R.string.voucher_price,
						new BigDecimal(String.valueOf(bean.getPrice())).stripTrailingZeros().toPlainString()));
		((TextView) view.findViewById(R.id.voucher_center_item_rest)).setText(
				context.getString(R.string.voucher_rest, bean.getRest_count()));
		Button grab = (Button) view.findViewById(R.id.voucher_center_item_grab);
		// Holding the voucher wins over none left: is_getted 1 with rest 0 shows the grabbed
		// label.
		grab.setText(bean.getIs_getted() == 1 ? R.string.voucher_grabbed
				: bean.getRest_count() <= 0 ? R.string.voucher_grab_none : R.string.voucher_grab);
		// Enabled under the same two tests that choose the label, so only the plain grab label is
		// tappable.
		grab.setEnabled(bean.getIs_getted() != 1 && bean.getRest_count() > 0);
		grab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// position and bean are the final values captured for this bind, so a recycled
					// row reports its current voucher.
					listener.requestVoucher(position, bean.getId());
				}
			}
		});
		return view;
	}
}
