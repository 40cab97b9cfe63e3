/*
 * Page-change listener for the seckill pager. When a page is selected, it makes that page's
 * SeckillInfo the layout's current item and logs the swipe direction. It then points the layout's
 * progress bar, sold text and action button at that page's views, posts the item's activity id to
 * the layout's handler, resets the layout and sets the pager's margins. The scroll callbacks do
 * nothing.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;

final class SeckillPageListener implements OnPageChangeListener {
	final SeckillLayout owner;

	SeckillPageListener(SeckillLayout layout) {
		owner = layout;
	}

	/**
	 * Drops any still-pending message 19 first, so only the newest selection's activity id stays
	 * queued on the handler.
	 */
	private void sendActivityMessage() {
		owner.handler.removeMessages(19);
		Message message = owner.handler.obtainMessage();
		message.obj = owner.currentSeckill.getActivity_id();
		message.what = 19;
		owner.handler.sendMessage(message);
	}

	private void bindSeckillViews() {
		// Each page carries its position as its view id, set in
		// SeckillPagerAdapter.instantiateItem, so the list index of the current item finds its
		// page; indexOf returns the first entry equal to it.
		final int index = owner.seckills.indexOf(owner.currentSeckill);
		if (index >= 0) {
			final View itemView = owner.viewPager.findViewById(index);
			// If that page has not been instantiated yet, the layout keeps its earlier view
			// references.
			if (itemView != null) {
				owner.progressBar = (ProgressBar) itemView.findViewById(R.id.seckill_progress_bar);
				owner.soldText = (TextView) itemView.findViewById(R.id.seckill_sold_text);
				owner.actionButton = (Button) itemView.findViewById(R.id.seckill_action);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// This must come first: the logging, the view lookup and the handler message below all
		// read currentSeckill.
		owner.currentSeckill = owner.seckills.get(position);
		owner.startTime = owner.currentSeckill.getTime_begin();
		owner.endTime = owner.currentSeckill.getTime_end();

		// Nothing is logged when the selected page equals currentPage.
		if (position < owner.currentPage) {
			// 从左往右滑
			Analytics.onEventWithValue(owner.context, "cnt_seckill_previous_show_", owner.currentSeckill.getTitle());
		} else if (position > owner.currentPage) {
			// 从右往左滑
			Analytics.onEventWithValue(owner.context, "cnt_seckill_next_show_", owner.currentSeckill.getTitle());
		}
		bindSeckillViews();
		sendActivityMessage();
		owner.reset();
		// Same margin rule as SeckillPagerAdapter.bindItemView. It counts the data,
		// seckills.size(), not child views.
		LayoutParams params = (LayoutParams) owner.viewPager.getLayoutParams();
		// Example: with three items, selecting page 2 gives a 19dp left and 12dp right margin, and
		// pages 0 and 1 give only a 31dp right margin; dip2px turns each into pixels.
		if (owner.seckills.size() == 1) {
			params.setMargins(0, 0, CommonUtils.dip2px(this.owner.context, 12), 0);
		} else {
			if (owner.seckills.size() - 1 == position) {
				// is last
				int rightMargin = CommonUtils.dip2px(this.owner.context, 12);
				params.setMargins(CommonUtils.dip2px(this.owner.context, 19), 0, rightMargin, 0);
			} else {
				params.setMargins(0, 0, CommonUtils.dip2px(this.owner.context, 31), 0);
			}
		}
		owner.viewPager.setLayoutParams(params);
		owner.requestLayout();
	}
}
