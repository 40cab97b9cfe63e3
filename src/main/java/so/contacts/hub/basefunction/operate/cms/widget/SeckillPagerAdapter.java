/*
 * Pager adapter that turns each SeckillInfo in the layout's list into an inflated page, whose page
 * object is the view itself. instantiateItem inflates the page and binds the title, price, stock,
 * progress, button and click handlers. It then uses the position as the view id and adds the page
 * to the container. Along the way it hands the current item's views to the layout and resets the
 * layout after the last position is built.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;
import so.contacts.hub.basefunction.utils.CommonUtils;

final class SeckillPagerAdapter extends PagerAdapter {
	final SeckillLayout owner;

	SeckillPagerAdapter(SeckillLayout layout) {
		owner = layout;
	}

	private void bindItemView(SeckillInfo info, View view) {
		TextView title = (TextView) view.findViewById(R.id.seckill_title_text);
		TextView price = (TextView) view.findViewById(R.id.seckill_price_text);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.seckill_progress_bar);
		TextView soldText = (TextView) view.findViewById(R.id.seckill_sold_text);
		ImageView thumbnail = (ImageView) view.findViewById(R.id.seckill_image);
		View buyArea = view.findViewById(R.id.seckill_info);
		ImageView background = (ImageView) view.findViewById(R.id.seckill_background);

		Button button = (Button) view.findViewById(R.id.seckill_action);
		thumbnail.setOnClickListener(new SeckillShareClickListener(this, info));
		button.setOnClickListener(new SeckillActionClickListener(this, button, info));

		buyArea.setOnClickListener(new SeckillBuyClickListener(this, info));

		title.setText(info.getTitle());
		String priceDesc = info.getPrice_desc();
		if (!TextUtils.isEmpty(priceDesc)) {
			String unit = owner.context.getResources().getString(R.string.general_money);
			String money = priceDesc;
			if (money.startsWith("\uffe5")) {
				money = unit + money.substring(1, money.length());
			}
			if (money.startsWith(unit)) {
				SpannableString sp = new SpannableString(money);
				// Only the first character keeps the view's own size; the rest of the text is
				// drawn at 14 dip.
				sp.setSpan(new AbsoluteSizeSpan(14, true), 1, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 字体大小,第二个参数表示dip
				price.setText(sp);
			} else {
				// A price that does not start with the unit is drawn whole at 14 sp, the unit
				// setTextSize(float) uses.
				price.setTextSize(14);
				price.setText(money);
			}
		} else {
			price.setVisibility(View.GONE);
		}
		// The number shown is total minus sold, clamped at 0: a total of 50 with 60 sold shows 0
		// rather than -10.
		int sold = info.getNumber_total() - info.getNumber_sold();
		if (sold < 0) {
			sold = 0;
		}
		soldText.setText(owner.context.getString(R.string.seckill_sold, sold));
		progressBar.setMax(info.getNumber_total());
		progressBar.setProgress(info.getNumber_sold());
		owner.updateButton(button, info);
		LayoutParams params = (LayoutParams) owner.viewPager.getLayoutParams();
		// The margin goes on the whole pager, not on this page. It is chosen from the list size
		// and the pager's current item, not from the position being bound.
		if (this.getCount() == 1) {
			params.setMargins(0, 0, CommonUtils.dip2px(this.owner.context, 12), 0);
			// With a single item, this page becomes the layout's target for its button, progress
			// and sold-text updates.
			owner.progressBar = progressBar;
			owner.soldText = soldText;
			owner.actionButton = button;
			owner.updateButton(owner.actionButton, info);
		} else {
			if (this.getCount() - 1 == owner.viewPager.getCurrentItem()) {
				// is last
				int rightMargin = CommonUtils.dip2px(this.owner.context, 12);
				params.setMargins(CommonUtils.dip2px(this.owner.context, 19), 0, rightMargin, 0);
			} else {
				params.setMargins(0, 0, CommonUtils.dip2px(this.owner.context, 31), 0);
			}
		}
		owner.viewPager.setLayoutParams(params);
		owner.pageIndicator.loadImage(info.getImage_bcg(), background);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return owner.seckills.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final SeckillInfo info = owner.seckills.get(position);
		final View itemView = View.inflate(owner.context, R.layout.seckill_advertisement, null);
		// This is an identity check: the page of the layout's current SeckillInfo becomes the one
		// its timers update.
		if (info == owner.currentSeckill) {
			owner.actionButton = (Button) itemView.findViewById(R.id.seckill_action);
			owner.progressBar = (ProgressBar) itemView.findViewById(R.id.seckill_progress_bar);
			owner.soldText = (TextView) itemView.findViewById(R.id.seckill_sold_text);
		}
		bindItemView(info, itemView);
		// Using the position as the view id lets SeckillPageListener find this page with
		// viewPager.findViewById.
		itemView.setId(position);
		container.addView(itemView);
		// Resets the layout once the last position's page is built; this happens again whenever
		// that page is re-created.
		if (position == getCount() - 1) {
			owner.reset();
		}
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
