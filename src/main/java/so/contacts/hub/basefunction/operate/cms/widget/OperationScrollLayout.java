/*
 * Shows a horizontal carousel of operation images with dot indicators, automatic advancing and
 * swipe paging. bindData inflates the layout, sorts the items by id, adds one ImageView per item
 * to the flipper and builds the dots. Automatic paging runs through the handler: a message with
 * what 1 advances one page and schedules the next one after AUTO_SCROLL_DELAY. showNext and
 * showPrevious keep currentIndex in step with the flipper, and flings arrive through the
 * GestureDetector. adjustHeight, the fling handler and resumeAutoScroll read operationBean, so
 * bindData must run before them.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.common.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;
import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;
import so.contacts.hub.basefunction.operate.cms.constants.CmsConstants;
import so.contacts.hub.basefunction.utils.ListUtils;

public class OperationScrollLayout extends LinearLayout implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	private static String TAG = OperationScrollLayout.class.getSimpleName();

	private OperationViewFlipper viewFlipper;
	private List<ImageView> indicators;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * Milliseconds between automatic advances; the first advance after bindData also waits this
	 * long.
	 */
	private static long AUTO_SCROLL_DELAY = 5000;
	/**
	 * Only pauseAutoScroll sets this, so calling resumeAutoScroll without a pause first schedules
	 * nothing.
	 */
	private boolean paused = false;

	private int imageHeight = 0;

	Context mContext;
	private GestureDetector gestureDetector;
	/**
	 * Set to true after each fling that turns a page.
	 */
	boolean manualFlip = true;
	/**
	 * Index of the flipper child on screen, kept between 0 and childCount-1 by the wraparound in
	 * showNext and showPrevious; bindData resets it to 0.
	 */
	int currentIndex = 0;
	int pageType;
	int layoutType;
	private List<OperationItemBean> operationItemBeans = null;
	private DataLoader imageLoader = null;
	private OperationBean operationBean = null;

	public OperationScrollLayout(Context context) {
		super(context);
		initContext(context);
	}

	/**
	 * Adds the view to imageViews so release and recycle can clear its drawable later. It loads
	 * the image URL through imageLoader, which bindData sets before its loop, or shows a fixed
	 * resource when the URL is empty.
	 */
	private ImageView createItemView(Context context, int pageType,
			int position, List<OperationItemBean> operationItemBeans) {

		final OperationItemBean operationItemBean = operationItemBeans
				.get(position);

		ImageView imageView = new ImageView(mContext);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new OperationItemClickListener(this, operationItemBean));

		imageViews.add(imageView);
		if (!TextUtils.isEmpty(operationItemBean.getImage_url())) {
			imageLoader.displayImage(operationItemBean.getImage_url(), imageView);
		} else {
			imageView.setImageResource(2131427465);
		}

		return imageView;
	}

	private void initContext(Context context) {
		this.mContext = context;

	}

	/**
	 * Wraps the index: with 3 children, index 2 becomes 3 and then 0. When fromUser is false the
	 * timer is restarted, so the next automatic advance comes a full delay after this one.
	 */
	private void showNext(boolean fromUser) {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				2130968588));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				2130968589));
		viewFlipper.showNext();
		currentIndex++;
		if (currentIndex == viewFlipper.getChildCount()) {
			currentIndex = 0;
		}
		updateIndicators();
		if (fromUser == false) {
			scheduleAutoScroll();
		}
	}

	/**
	 * Wraps the other way: with 3 children, index 0 becomes -1 and then 2. It reschedules the
	 * timer in the same way as showNext.
	 */
	final void showPrevious(boolean fromUser) {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				2130968590));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				2130968591));
		viewFlipper.showPrevious();
		currentIndex--;
		if (currentIndex == -1) {
			currentIndex = viewFlipper.getChildCount() - 1;
		}
		updateIndicators();
		if (fromUser == false) {
			scheduleAutoScroll();
		}
	}

	/**
	 * Highlights the dot at currentIndex and dims the rest. It does nothing when no dots were
	 * built, which is the single-item and show_way 2 case.
	 */
	private void updateIndicators() {
		if (ListUtils.isEmpty(indicators)) {
			return;
		}
		for (int i = 0; i < indicators.size(); i++) {
			if (i == currentIndex) {
				indicators.get(i).setBackgroundResource(2130837767);
			} else {
				indicators.get(i).setBackgroundResource(2130837768);
			}
		}
	}

	/**
	 * Message what 1 triggers showNext(false), which schedules the next message, so the chain
	 * keeps running until its messages are removed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showNext(false);
				break;
			default:
				break;
			}
		}
	};

	final void scheduleAutoScroll() {
		// Dropping any pending advance first leaves at most one queued, so a fling and the timer
		// don't stack two advances.
		handler.removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, AUTO_SCROLL_DELAY);
	}

	/**
	 * Multiplies before dividing so integer truncation happens only once. For show_type other than
	 * 1 and width 1000, the height is 1000*256/500 = 512. For a tall layout with a parent width of
	 * 540 on a 1080-pixel-wide screen, it is 381*540/1080 = 190.
	 */
	public int adjustHeight(int parentWidth) {
		if (operationBean.getShow_type() == 1) {
			// 高度按屏幕宽度比例计算
			if (layoutType == 0) {

				imageHeight = (mContext.getResources().getDimensionPixelSize(
						2131165374) * parentWidth)
						/ ScreenUtils.getDisplayMetrics(mContext).widthPixels;

			} else {

				if (layoutType == CmsConstants.LAYOUT_TYPE_TALL
						|| layoutType == CmsConstants.LAYOUT_TYPE_TALL_SECONDARY) {

					imageHeight = (381 * parentWidth)
							/ ScreenUtils.getDisplayMetrics(mContext).widthPixels;

				} else {
					imageHeight = 240 * parentWidth
							/ ScreenUtils.getDisplayMetrics(mContext).widthPixels;
				}
			}
		} else {
			imageHeight = (parentWidth * 256) / 500;

		}

		// change height of each ViewFlipper child
		for (int i = 0; i < viewFlipper.getChildCount(); i++) {
			View view = viewFlipper.getChildAt(i);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Modifies each child's existing params object in place.
			layoutParams.height = imageHeight;
		}

		return imageHeight;
	}

	/**
	 * Stops every pending handler message and clears drawables, but leaves imageLoader untouched,
	 * unlike recycle.
	 */
	public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (!ListUtils.isEmpty(imageViews)) {
			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(i).setImageResource(0);
			}
			imageViews.clear();
		}
	}

	/**
	 * Rebuilds the whole carousel. The fields are assigned before the item views are created
	 * because createItemView reads imageLoader. The sort happens before view creation so the pages
	 * and dots follow id order.
	 */
	public void bindData(OperationBean operationBean, final int pageType,
			final int layoutType, DataLoader imageLoader) {
		// Discards the previously inflated layout; viewFlipper and indicators are replaced below.
		removeAllViews();
		currentIndex = 0;

		imageViews.clear();

		this.operationBean = operationBean;
		this.layoutType = layoutType;
		this.imageLoader = imageLoader;
		this.pageType = pageType;
		operationItemBeans = operationBean.getAd_beans();

		View view = inflate(mContext, 2130903334, null);
		viewFlipper = (OperationViewFlipper) view
				.findViewById(2131494158);
		LinearLayout indicatorLayout = (LinearLayout) view
				.findViewById(2131494213);
		gestureDetector = new GestureDetector(mContext, this);
		viewFlipper.setOnTouchListener(this);

		final OperationScrollView scrollView = (OperationScrollView) view
				.findViewById(2131494338);
		scrollView.setGestureDetector(gestureDetector);

		// id小的排前面
		Collections.sort(operationItemBeans, new Comparator<OperationItemBean>() {

			// Orders items by ascending id: with ids 5 and 2 the result is 3, so 2 goes first.
			// When either item is null or has a negative id the pair compares equal, and the
			// stable sort leaves those items where they were.
			@Override
			public int compare(OperationItemBean lhs, OperationItemBean rhs) {

				if (lhs != null && rhs != null && lhs.getItem_id() > -1
						&& rhs.getItem_id() > -1) {
					return lhs.getItem_id() - rhs.getItem_id();

				}
				return 0;
			}
		});

		for (int i = 0; i < operationItemBeans.size(); i++) {
			ImageView imageView = createItemView(mContext, pageType, i,
					operationItemBeans);
			viewFlipper.addView(imageView);
			requestLayout();
		}

		List<ImageView> imageViewss = new ArrayList<ImageView>();

		// With one item or show_way 2 the dots are hidden and the indicator list stays empty.
		if (operationItemBeans.size() == 1 || this.operationBean.getShow_way() == 2) {
			indicatorLayout.setVisibility(View.GONE);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < operationItemBeans.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Puts spacing between dots only, never after the last one.
				if (i < operationItemBeans.size() - 1) {
					layoutParams.rightMargin = (int) mContext.getResources()
							.getDimension(2131165272);
				}
				layoutParams.bottomMargin = (int) mContext.getResources()
						.getDimension(2131165279);
				imageView.setLayoutParams(layoutParams);
				// Highlights the first dot, matching currentIndex having been reset to 0.
				if (i == 0) {
					imageView.setBackgroundResource(2130837767);
				} else {
					imageView.setBackgroundResource(2130837768);
				}
				imageViewss.add(imageView);

				indicatorLayout.addView(imageView);
			}
		}

		this.indicators = imageViewss;

		addView(view);

		setVisibility(View.VISIBLE);

		// Starts automatic paging under the same condition that resumeAutoScroll checks: show_way
		// 1 and an item count other than 1.
		if (this.operationBean.getShow_way() == 1) {
			if (operationItemBeans.size() != 1) {
				scheduleAutoScroll();
			}
		}

	}

	/**
	 * Does the same clearing as release and also releases the image loader.
	 */
	public void recycle() {

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (!ListUtils.isEmpty(imageViews)) {
			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(i).setImageResource(0);
			}
			imageViews.clear();
		}

		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	/**
	 * Cancels the pending advance and records the pause so resumeAutoScroll knows to restart the
	 * timer.
	 */
	public void pauseAutoScroll() {
		if (handler != null) {
			handler.removeMessages(1);
			paused = true;
		}
	}

	public void resumeAutoScroll() {
		// Restarts the timer only for show_way 1 with an item count other than 1, and only after a
		// pause.
		if (operationBean.getShow_way() == 1 && operationItemBeans.size() != 1) {
			if (paused) {
				paused = false;
				scheduleAutoScroll();
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Acts only for show_way 1 with more than one item. A horizontal travel over 50 px with any
	 * nonzero velocity turns the page: a drag from x 300 to x 200 moves 100 px left and shows the
	 * next page. Passing false restarts the timer, and the event is always reported as consumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (operationBean.getShow_way() == 1) {
			if (operationItemBeans.size() > 1) {
				if (((e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > 0)) {
					showNext(false);
					manualFlip = true;
				} else if (((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 0)) {
					showPrevious(false);
					manualFlip = true;
				}
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		AppLogger.debug(TAG, "onLongPress ");

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		AppLogger.debug(TAG, "onScroll ");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		AppLogger.debug(TAG, "onShowPress ");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLogger.debug(TAG, "onSingleTapUp ");

		return false;
	}

	/**
	 * The detector's result is returned as whether the flipper touch was consumed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AppLogger.debug(TAG, "onTouch ");
		return gestureDetector.onTouchEvent(event);
	}

	public OperationBean getOperationBean() {
		return operationBean;
	}

	public void setOperationBean(OperationBean operationBean) {
		this.operationBean = operationBean;
	}

	public List<OperationItemBean> getOperationItemBeans() {
		return operationItemBeans;
	}

	/**
	 * Replaces the list whose size the fling handler and resumeAutoScroll check.
	 */
	public void setOperationItemBeans(List<OperationItemBean> operationItemBeans) {
		this.operationItemBeans = operationItemBeans;
	}
}
