/*
 * Stacks two page containers vertically and snaps between them after a drag or fling. Pages carry
 * view ids 0 (top) and 1 (bottom); currentPageId is the page shown and currentScreen its child
 * index. Touch handling claims vertical drags based on the providers' isAutoScrolling and
 * isLoopEnabled flags and on whether the bottom page has content. On release, scrollToPage starts
 * a 400 ms Scroller animation; computeScroll commits the new page and reports the direction to the
 * IndexChangeListener. setPages must run before any touch.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.lorlero.depend.log.BitmapUtils;

public class VerticalSnapPageLayout extends ViewGroup {

	private int flingThreshold = 500;
	private int touchSlop;
	private int maxFlingVelocity;

	private ContainerProvider topPage;
	private ContainerProvider bottomPage;
	
	private float lastTouchY;

	/**
	 * Direction last reported to the listener: 1 to the next page, -1 back, 0 stayed.
	 */
	private int pageDirection = 0;// 0,-1,1
	private int currentPageId = 0;// 当前正在显示的页面id，而不是页面所显示的索引值
	private int targetPageId = 0;// 滑动后的目标页面id

	private int currentScreen = 0;// 当前正在显示的页面id对应的页面索引值

	private Scroller scroller;
	
	private VelocityTracker velocityTracker;
	
	/**
	 * 用来表示当前的触摸事件状态
	 */
	private int touchState = TOUCH_STATE_REST;
	private final static int TOUCH_STATE_REST = 0;// 无滑动
	private final static int TOUCH_STATE_SCROLLING = 1;// 滑动中
	
	private IndexChangeListener snapListener;
	
	public VerticalSnapPageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalSnapPageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
		
		// On a 1920 px tall screen, a fling must exceed 960 px/s to count.
		flingThreshold = BitmapUtils.getDisplayMetrics(getContext()).heightPixels/2;
	}

	private void setPageForward(int id) {
		currentPageId = id;
		currentScreen = getCurrentScreen();
	}

	private void addPages() {
		// These ids double as page ids compared with currentPageId.
		topPage.getContainer().setId(0);
		bottomPage.getContainer().setId(1);

		addView(topPage.getContainer());
		addView(bottomPage.getContainer());
		
		postInvalidate();
	}

	private void setPageBackward(int id) {
		currentPageId = id;
		currentScreen = getCurrentScreen();
	}
	
	private void snapToNearestPage() {
		// A drag of at least a quarter of the height moves one page: with height 1000 on screen 0,
		// child top 0 and scrollY 300, 300 >= 250 goes to the next page, while 200 returns.
		int waterline = getHeight() / 4;
		int childTop = getCurrentView().getTop();
		int destPage = currentPageId;
		
		if (childTop < getScrollY() && (getScrollY() - childTop) >= waterline && currentScreen == 0) {
			destPage = currentPageId + 1;
		} else if (childTop > getScrollY() && (childTop - getScrollY()) >= waterline && currentScreen == 1) {
			destPage = currentPageId - 1;
		} else {
			destPage = currentPageId;
		}
		scrollToPage(destPage);
	}

	/**
     * 滚动到指定的页面id。这里的页面id并不是索引值，而是页面容器所设置的id
     */
	public void scrollToPage(int pageId) {
		// Calls made while an animation runs are dropped, not queued.
		if (scroller.isFinished()) {
			int delta = pageId - currentPageId;
			int dest = 0;
			targetPageId = pageId;
			boolean screenChanged = pageId != currentPageId;
			View currentChild = getFocusedChild();
			if (currentChild != null && screenChanged) {
				currentChild.clearFocus();
			}
			// Only the same page or a neighbour sets dest; any other delta leaves dest at 0, the
			// very top.
			switch (delta) {
			case 0:
				dest = getCurrentView().getTop();
				break;
			case -1:
				dest = getCurrentView().getTop() - getHeight();
				break;
			case 1:
				// The current page's bottom is the next page's top, since pages are stacked at
				// equal height.
				dest = getCurrentView().getBottom();
				break;
			}
			int duration = 400;
			int startY = getScrollY();
			int dy = dest - startY;
			scroller.startScroll(0, startY, 0, dy, duration);
			invalidate();
		}
	}

	public void setPages(ContainerProvider top, ContainerProvider bottom) {
		this.topPage = top;
		this.bottomPage = bottom;
		addPages();
	}

	public boolean isBottomPageFilled() {
		// True when the bottom container's first child, cast to ViewGroup, has any children.
		ViewGroup bottomWorkspace = (ViewGroup) bottomPage.getContainer().getChildAt(0);
		return bottomWorkspace.getChildCount() == 0 ? false : true;
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scroller.isFinished()) {
				// computeScrollOffset also returns true on the frame that ends the animation, when
				// isFinished is true, so the page is committed once before the final scrollTo.
				if (targetPageId > currentPageId) {
					pageDirection = 1;
					setPageForward(targetPageId);
				} else if (targetPageId < currentPageId) {
					pageDirection = -1;
					setPageBackward(targetPageId);
				} else {
					pageDirection = 0;
				}
				if(snapListener != null) {
					snapListener.onPageIndexSelected(pageDirection);
				}
			}
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * 获取当前显示的页面索引
	 * @return 若未找到，则返回之前保存的索引值
	 */
	public int getCurrentScreen() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() == currentPageId) {
				return i;
			}
		}
		return currentScreen;
	}

	/**
	 * 获取当前显示的页面
	 */
	public View getCurrentView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() == currentPageId) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		boolean intercept = true;
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE: {
			final float dy = y - lastTouchY;
			final float yDiff = Math.abs(dy);
			if (yDiff > touchSlop && isBottomPageFilled()) {
				if (dy < 0) {//手指上滑
					// Claims the gesture only for an upward drag on the top page when it
					// auto-scrolls, or a downward drag on the bottom page when looping is enabled;
					// all other cases defer to super.
					if (topPage.isAutoScrolling() && currentScreen == 0) {
						touchState = TOUCH_STATE_SCROLLING;
						return intercept;
					}
				} else {//手指下滑
					if (bottomPage.isLoopEnabled() && currentScreen == 1) {
						touchState = TOUCH_STATE_SCROLLING;
						return intercept;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		intercept = super.onInterceptTouchEvent(ev);
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 所有子view按索引垂直排列
		int count = getChildCount();
		int childLeft = 0;
		int childTop = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				childLeft = 0;
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// Child i is placed at i times its own height, so with equal heights the bottom
				// page begins one page down.
				childTop = childHeight * i;
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			try {
				// Each child is measured with the parent's own specs, so each page fills the
				// layout.
				getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(snapListener != null) {
			snapListener.onPageIndexChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are ignored while a snap animation runs.
		if (!scroller.isFinished()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (touchState != TOUCH_STATE_SCROLLING) {
				final int yDiff = (int) Math.abs(y - lastTouchY);
				if (yDiff > touchSlop) {
					touchState = TOUCH_STATE_SCROLLING;
				}
			}
			if (touchState == TOUCH_STATE_SCROLLING) {
				final int deltaY = (int) (lastTouchY - y);
				lastTouchY = y;
				int scrollY = getScrollY();
				if (currentScreen == 0) {//在上面那个分屏下滑动
					if(topPage != null && topPage.isAutoScrolling()) {
						// Math.max(-scrollY, deltaY) stops scrollY going below 0: with scrollY 20
						// and deltaY -50 it moves only -20.
						scrollBy(0, Math.max(-1 * scrollY, deltaY));
					}
				} else {
					if(bottomPage != null && bottomPage.isLoopEnabled()) {
						scrollBy(0, deltaY);
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (touchState == TOUCH_STATE_SCROLLING) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				
				int velocityY = (int) velocityTracker.getYVelocity();
				
				// A fast fling downward on the bottom page (with looping) goes back, upward on the
				// top page goes forward, otherwise it stays; a slow release snaps by distance.
				if (Math.abs(velocityY) > flingThreshold) {
					if (velocityY > 0 && currentScreen == 1 && bottomPage.isLoopEnabled()) {
						// 向上一个进行滑动
						scrollToPage(currentPageId - 1);
					} else if (velocityY < 0 && currentScreen == 0) {
						// 向下一个进行滑动
						scrollToPage(currentPageId + 1);
					} else {
						scrollToPage(currentPageId);
					}
				} else {
					snapToNearestPage();
				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			touchState = TOUCH_STATE_REST;
			break;
		}
		}
		return true;
	}
	
	/**
	 * 设置页面切换监听器
	 */
	public void setPageSnapListener(IndexChangeListener l) {
		this.snapListener = l;
	}

}
