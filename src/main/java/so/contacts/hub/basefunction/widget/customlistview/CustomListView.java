/*
 * A ListView that adds pull-to-refresh through a header row and load-more through a footer row.
 * onTouchEvent tracks a drag from the top, moves the header by changing its top padding, and steps
 * headerState between idle, pull, release and refreshing; updateHeader then sets the arrow,
 * progress and text for that state. onScroll records which rows show, and onScrollStateChanged
 * starts a page load once the list comes to rest on its last row after an upward swipe, with
 * updateFooter drawing the footer for footerState. Callers register the listeners, then report
 * results through onRefreshComplete and onLoadMoreComplete so the header and footer return to
 * rest.
 */
package so.contacts.hub.basefunction.widget.customlistview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Header states held in headerState; updateHeader draws each one, and onTouchEvent moves
	 * between idle, pull, release and refreshing as the drag grows or shrinks.
	 */
	private static final int HEADER_RELEASE_REFRESH = 0;
	private static final int HEADER_PULL_REFRESH = 1;
	private static final int HEADER_REFRESHING = 2;
	private static final int HEADER_IDLE = 3;
	private static final int HEADER_COMPLETED = 4;
	private RotateAnimation arrowUpAnimation;
	private RotateAnimation arrowDownAnimation;
	private ImageView arrowImage;
	private LayoutInflater inflater;
	private View headerProgress;
	private TextView headerText;
	private int headerState;
	private boolean headerDragging;
	private int headerWidth;
	/**
	 * Natural header height, measured once in initHeader; it is both the hidden offset and the
	 * pull threshold, which is reached after dragging three times this many pixels.
	 */
	private int headerHeight;

	/**
	 * Footer states held in footerState and drawn by updateFooter, which ignores them all while
	 * canLoadMore is false.
	 */
	private static final int FOOTER_LOADING = 1;
	private static final int FOOTER_HIDDEN = 2;
	private static final int FOOTER_MORE = 3;
	private static final int FOOTER_COMPLETED = 4;
	private static final int FOOTER_NO_MORE = 5;
	private boolean canLoadMore = false;
	private boolean canRefresh = false;
	private boolean autoLoadMore = true;
	private boolean moveToFirstItemAfterRefresh = false;

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	private int footerState;
	private View footerView;
	private View footerProgress;
	private TextView footerText;
	LinearLayout headerView;

	private int firstVisibleItem;
	/**
	 * Index of the last visible data row, already corrected in onScroll for the header and footer
	 * rows.
	 */
	private int lastVisibleItem;

	private int totalItemCount;

	/**
	 * Start and end Y of the last gesture, compared in onScrollStateChanged so that only an upward
	 * swipe starts a load.
	 */
	private int touchStartY;
	private int touchEndY;
	private boolean touchStarted;

	/**
	 * Y where the current pull began; every pull distance in onTouchEvent is measured from it.
	 */
	private int touchDownY;

	private BaseListAdapter adapter;
	private OnLoadMoreListener loadListener;
	private OnRefreshListener refreshListener;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Set when a pull crosses into release, so that going back to pull plays the arrow back down
	 * once; cleared when the finger lifts.
	 */
	private boolean pendingRefreshReset;
	final Handler handler = new Handler();
	ScrollTask pendingTask;
	private boolean hasMoreItems;
	private String tipString;
	private String tipDoingString;

	public CustomListView(Context context) {
		super(context);
		this.tipString = null;
		this.tipDoingString = null;
		initView(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.tipString = null;
		this.tipDoingString = null;
		initView(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.tipString = null;
		this.tipDoingString = null;
		initView(context);
	}

	private void initAnimations(int animDuration) {
		// A zero or negative duration falls back to 250 ms; initView passes 0, so the arrow always
		// turns in 250 ms.
		if (animDuration <= 0) {
			animDuration = 250;
		}
		LinearInterpolator lir = new LinearInterpolator();
		// Both rotations turn about the arrow's centre and keep their end angle, so the arrow
		// stays flipped until the other animation or clearAnimation runs.
		arrowUpAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		arrowUpAnimation.setInterpolator(lir);
		arrowUpAnimation.setDuration(animDuration);
		arrowUpAnimation.setFillAfter(true);

		arrowDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		arrowDownAnimation.setInterpolator(lir);
		arrowDownAnimation.setDuration(animDuration);
		arrowDownAnimation.setFillAfter(true);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// The header is attached at construction, while the footer is attached only once load-more
		// is enabled.
		initHeader();
		setOnScrollListener(this);

		initAnimations(0);
	}

	private void measureView(View child) {
		// Measures a view that has not been laid out: a positive fixed height is measured exactly,
		// anything else is left unspecified so the view reports its natural height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void initHeader() {
		headerView = (LinearLayout) inflater.inflate(R.layout.dratavia_express_history_list_item, null);
		if (headerView != null) {
			arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
			arrowImage.setMinimumWidth(70);
			arrowImage.setMinimumHeight(50);
			headerProgress = headerView.findViewById(R.id.head_progressBar);
			headerText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
			// Measuring first gives headerHeight before any layout; the negative top padding of
			// that same height then pushes the header fully out of sight.
			measureView(headerView);
			headerHeight = headerView.getMeasuredHeight();
			headerWidth = headerView.getMeasuredWidth();
			// hide the header above the list until it is pulled down
			headerView.setPadding(0, -headerHeight, 0, 0);
			headerView.invalidate();
			Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
			// Added with no data and as not selectable, so the header takes list position 0 ahead
			// of the adapter rows.
			addHeaderView(headerView, null, false);
			headerState = HEADER_IDLE;
		}
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.dratavia_goods_create_common_info_layout, null);
		// The footer starts gone; its first state is more with autoLoadMore, otherwise hidden.
		footerView.setVisibility(GONE);
		footerProgress = footerView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(R.id.head_lastUpdatedTextView);
		addFooterView(footerView);
		if (autoLoadMore) {
			footerState = FOOTER_MORE;
		} else {
			footerState = FOOTER_HIDDEN;
		}
	}

	private void updateFooter() {
		if (canLoadMore) {
			// Each case sets the footer text and toggles text, progress and footer; the loading,
			// hidden, more and no-more cases first attach a footer if none is attached.
			switch (footerState) {
			case FOOTER_LOADING:
				if (getFooterViewsCount() == 0) {
					initFooter();
				}
				footerText.setText(R.string.dratavia_p2refresh_doing_head_refresh);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				break;
			case FOOTER_HIDDEN:
				if (getFooterViewsCount() == 0) {
					initFooter();
				}
				footerText.setText(R.string.dratavia_p2refresh_end_load_more);
				footerText.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				break;
			case FOOTER_MORE:
				footerText.setText(R.string.dratavia_p2refresh_end_click_load_more);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				if (getFooterViewsCount() == 0) {
					initFooter();
				}
				footerView.setVisibility(View.VISIBLE);
				break;
			case FOOTER_COMPLETED:
				footerText.setText(R.string.dratavia_p2refresh_head_load_more);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				break;
			case FOOTER_NO_MORE:
				footerText.setText(R.string.dratavia_p2refresh_head_load_more);
				footerText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				if (getFooterViewsCount() == 0) {
					initFooter();
				}
				footerView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	}

	private void updateHeader() {
		switch (headerState) {
		case HEADER_IDLE:
			// Going back to idle scrolls the header padding from where it is to minus its height,
			// hiding it again.
			scheduleScroll(headerView.getPaddingTop(), -headerHeight);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			// A non-empty tipString replaces the default hint in the idle, pull and release
			// states; tipDoingString does the same in refreshing.
			if (TextUtils.isEmpty(tipString)) {
				headerText.setText(R.string.dratavia_p2refresh_pull_to_refresh);
			} else {
				headerText.setText(tipString);
			}
			break;
		case HEADER_PULL_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			// Only a return from release plays the arrow back down; a first pull from idle leaves
			// the arrow unturned.
			if (pendingRefreshReset) {
				pendingRefreshReset = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(arrowDownAnimation);
				if (TextUtils.isEmpty(tipString)) {
					headerText.setText(R.string.dratavia_p2refresh_pull_to_refresh);
				} else {
					headerText.setText(tipString);
				}
			} else {
				if (TextUtils.isEmpty(tipString)) {
					headerText.setText(R.string.dratavia_p2refresh_pull_to_refresh);
				} else {
					headerText.setText(tipString);
				}
			}
			break;
		case HEADER_RELEASE_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(arrowUpAnimation);
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(tipString)) {
				headerText.setText(R.string.dratavia_p2refresh_release_refresh);
			} else {
				headerText.setText(tipString);
			}
			break;
		case HEADER_REFRESHING:
			// Refreshing scrolls the padding to 0, so the header stays fully shown while the
			// listener works.
			scheduleScroll(headerView.getPaddingTop(), 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			if (TextUtils.isEmpty(tipDoingString)) {
				headerText.setText(R.string.dratavia_p2refresh_doing_head_refresh);
			} else {
				headerText.setText(tipDoingString);
			}
			break;
		default:
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// With no load listener nothing happens, and the footer text is left unchanged.
		if (loadListener != null) {
			footerText.setText(R.string.dratavia_p2refresh_doing_end_refresh);
			footerText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			loadListener.onLoadMore();
		}
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (this.canLoadMore) {
			if (getFooterViewsCount() == 0) {
				initFooter();
			}
		}

	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	/**
	 * Draws the completed state, which shows the footer text and the progress spinner together.
	 */
	public void setFooterLoading() {
		this.footerState = FOOTER_COMPLETED;
		updateFooter();
	}

	public void setTipString(String tipString) {
		this.tipString = tipString;
	}

	public void setTipDoingString(String tipDoingString) {
		this.tipDoingString = tipDoingString;
	}

	protected void scheduleScroll(int startY, int endY) {
		// Any earlier scroll task is cancelled before the new one is posted, so a later header
		// state replaces an earlier scroll.
		if (pendingTask != null) {
			pendingTask.cancel();
		}
		pendingTask = new ScrollTask(this, startY, endY);
		handler.post(pendingTask);
	}

	/**
	 * Resets the footer to more or hidden according to autoLoadMore; the new state is drawn only
	 * when up is true.
	 */
	public void refreshFooter(boolean up) {
		if (autoLoadMore) {
			footerState = FOOTER_MORE;
		} else {
			footerState = FOOTER_HIDDEN;
		}
		if (up) {
			updateFooter();
		}
	}

	public void setFooterNoMore() {
		footerState = FOOTER_NO_MORE;
		updateFooter();
	}

	/**
	 * Optionally jumps to the top, then returns the header to idle, which scrolls it out of sight.
	 */
	public void onRefreshComplete() {
		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}
		headerState = HEADER_IDLE;
		updateHeader();
	}

	public void hideFooter() {
		footerState = FOOTER_HIDDEN;
		updateFooter();
	}

	/**
	 * Hides the child with id load_more inside the footer; does nothing before a footer exists.
	 */
	public void hideFooterProgress() {
		if (footerView != null) {
			footerView.findViewById(R.id.load_more).setVisibility(View.GONE);
		}
	}

	public void setFooterViewVisibility(int visibility) {
		if (footerView != null) {
			footerView.setVisibility(visibility);
		}
	}

	public int getScrollState() {
		return this.scrollState;
	}

	@Override
	public void onScroll(AbsListView pView, int pFirst, int pVisible, int pTotal) {
		AppLogger.debug("cms", "onScroll pFirst:" + pFirst + " pVisible:" + pVisible + " pTotal:" + pTotal);
		// Example: 10 data rows plus header and footer give pTotal 12; with pFirst 5 and pVisible
		// 7, lastVisibleItem becomes 10 and totalItemCount 10, so the list is at its end.
		firstVisibleItem = pFirst;
		// header and footer are not counted as items
		lastVisibleItem = firstVisibleItem + pVisible - 2;
		totalItemCount = pTotal - 2;
		if (pTotal > pVisible) {
			hasMoreItems = true;
		} else {
			hasMoreItems = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView pView, int pScrollState) {
		AppLogger.debug("cms", "onScrollStateChanged:" + pScrollState);
		
		this.scrollState = pScrollState;

		if (pScrollState == SCROLL_STATE_TOUCH_SCROLL)
		{
			// A touch scroll takes focus from the focused view; the context must be an Activity or
			// this cast throws.
			View v = ((Activity)this.getContext()).getCurrentFocus();
			if(v!=null)
			{
				v.clearFocus();
			}
		}

		
		// During a fling the adapter's image loader is told it is refreshing, and every other
		// scroll state clears that flag.
		if (pScrollState == SCROLL_STATE_FLING) {
			if (adapter != null && adapter.getImageLoader() != null) {
				adapter.getImageLoader().setRefreshing(true);
			}
		} else {
			if (adapter != null && adapter.getImageLoader() != null) {
				adapter.getImageLoader().setRefreshing(false);
			}
		}
		if (canLoadMore) {
			AppLogger.debug("cms", "onScrollStateChanged mCanLoadMore:" + lastVisibleItem + " mCount:" + totalItemCount);
			// A load starts only when the last data row shows, the list is at rest and no load is
			// running; with canRefresh it also waits while the header is refreshing.
			if (lastVisibleItem == totalItemCount && pScrollState == SCROLL_STATE_IDLE
					&& !(footerState == FOOTER_LOADING)) {
				if (autoLoadMore) {
					// only load more after an upward swipe
					if (touchStartY > touchEndY) {
						if (canRefresh) {
							if (headerState != HEADER_REFRESHING) {
								footerState = FOOTER_LOADING;
								startLoadMore();
								updateFooter();
							}
						} else {
							footerState = FOOTER_LOADING;
							startLoadMore();
							updateFooter();
						}				
					}
				} else {
					// Without autoLoadMore, reaching the end hides the footer instead of loading.
					footerState = FOOTER_HIDDEN;
					updateFooter();
				}
			}
		} else {
			// Once load-more is off, a visible footer is hidden and removed at the next scroll
			// state change; setCanLoadMore(true) attaches a new one.
			if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
				AppLogger.debug("CustomListView", "this.removeFooterView(endRootView);...");
				footerView.setVisibility(View.GONE);
				removeFooterView(footerView);

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh) {
			// While a page is loading the pull logic is skipped, so no refresh can start then.
			if (canLoadMore && footerState == FOOTER_LOADING) {
				return super.onTouchEvent(event);
			}
			int pointHeight = 0;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag may only begin while the header row is the first visible item.
				if (firstVisibleItem == 0 && !headerDragging) {
					headerDragging = true;
					touchDownY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On lift, a short pull springs back to idle and a full pull starts refreshing and
				// calls the listener; a refresh already running is left alone.
				if (headerState != HEADER_REFRESHING && headerState != HEADER_COMPLETED) {
					if (headerState == HEADER_PULL_REFRESH) {
						headerState = HEADER_IDLE;
						updateHeader();
					}
					if (headerState == HEADER_RELEASE_REFRESH) {
						headerState = HEADER_REFRESHING;
						updateHeader();
						notifyRefresh();
					}
				}
				headerDragging = false;
				pendingRefreshReset = false;
				break;
			case MotionEvent.ACTION_MOVE:
				pointHeight = (int) event.getY();
				if (!headerDragging && firstVisibleItem == 0) {
					headerDragging = true;
					touchDownY = pointHeight;
				}
				if (headerState != HEADER_REFRESHING && headerDragging && headerState != HEADER_COMPLETED) {
					if (headerState == HEADER_RELEASE_REFRESH) {
						// setSelection(0) keeps the list pinned at its top while the header is
						// pulled.
						this.setSelection(0);
						// Example with headerHeight 60: a drag of 150 px gives 150/3 = 50, below
						// 60, so release falls back to pull; a drag of 0 or upward goes back to
						// idle.
						if ((pointHeight - touchDownY) / 3 < headerHeight && pointHeight - touchDownY > 0) {
							headerState = HEADER_PULL_REFRESH;
							updateHeader();
						} else if (pointHeight - touchDownY <= 0) {
							headerState = HEADER_IDLE;
							updateHeader();
						}
					}
					if (headerState == HEADER_PULL_REFRESH) {
						this.setSelection(0);
						// Example with headerHeight 60: a drag of 180 px gives 60 and reaches the
						// threshold, so pull becomes release; integer division means 179 px still
						// gives 59.
						if ((pointHeight - touchDownY) / 3 >= headerHeight) {
							headerState = HEADER_RELEASE_REFRESH;
							pendingRefreshReset = true;
							updateHeader();
						} else if (pointHeight - touchDownY <= 0) {
							headerState = HEADER_IDLE;
							updateHeader();
						}
					}
					if (headerState == HEADER_IDLE) {
						if (pointHeight - touchDownY > 0) {
							headerState = HEADER_PULL_REFRESH;
							updateHeader();
						}
					}

					// the header follows a third of the drag distance
					if (headerState == HEADER_PULL_REFRESH)
						headerView.setPadding(0, -1 * headerHeight + (pointHeight - touchDownY) / 3, 0, 0);
					if (headerState == HEADER_RELEASE_REFRESH) {
						// In release the padding is zero or more, so the header shows fully with
						// space above it; a 240 px drag with headerHeight 60 gives 80 - 60 = 20.
						headerView.setPadding(0, (pointHeight - touchDownY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			default:
				break;
			}
		}
		
		// This tracking runs even without refresh: touchStartY is taken at down or at the first
		// move after a lift, and touchEndY at lift, for the upward-swipe check.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchEndY = (int) event.getY();
			touchStarted = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!touchStarted) {
				touchStartY = (int) event.getY();
				touchStarted = true;
			}
			break;
		default:
			break;
		}
		// The event always goes on to ListView, so the list keeps scrolling during a pull.
		return super.onTouchEvent(event);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must be a BaseListAdapter, or this cast throws.
		this.adapter = (BaseListAdapter) adapter;
	}

	/**
	 * A null listener is ignored; a real one turns load-more on and attaches the footer if none is
	 * attached.
	 */
	public void setOnLoadListener(OnLoadMoreListener listener) {
		if (listener != null) {
			this.loadListener = listener;
			canLoadMore = true;
			if (canLoadMore) {
				if (getFooterViewsCount() == 0) {
					initFooter();
				}
			}
		}
	}

	/**
	 * A null listener is ignored; a real one turns pull-to-refresh on.
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		if (listener != null) {
			this.refreshListener = listener;
			canRefresh = true;
		}

	}

	/** Ends a page load: noMore shows the no-more footer, otherwise the footer offers more. */
	public void onLoadMoreComplete(boolean noMore) {
		if (noMore) {
			setFooterNoMore();
		} else {
			refreshFooter(true);
		}
	}

	/**
	 * Same as onLoadMoreComplete(noMore); the no-argument form below always offers more.
	 */
	public void onLoadComplete(boolean noMore) {
		onLoadMoreComplete(noMore);
	}

	public void onLoadMoreComplete() {
		refreshFooter(true);
	}

	/**
	 * Both this and setNoMoreData show the no-more footer.
	 */
	public void setHasNoMoreDataState() {
		setFooterNoMore();
	}

	public void setNoMoreData() {
		setFooterNoMore();
	}

	/**
	 * Shows the loading footer without calling the load listener; while load-more is enabled,
	 * onTouchEvent then skips pulls until the state changes.
	 */
	public void setLoadingAndWaitState() {
		footerState = FOOTER_LOADING;
		updateFooter();
	}

	public void showListViewFooter() {
		refreshFooter(true);
	}

	public void hideListViewFooter() {
		hideFooter();
	}

	public void hideListViewFooterDivider() {
		setFooterDividersEnabled(false);
	}

	public View getHeadView() {
		return headerView;
	}

	/** Shows the header refreshing, as after a pull, without telling the listener. */
	public void onRefreshing() {
		headerState = HEADER_REFRESHING;
		updateHeader();
	}

	/**
	 * Same as onRefreshing.
	 */
	public void setRefreshing() {
		onRefreshing();
	}

	/**
	 * Called by startLoadMore when the list settles at its end after an upward swipe; answer with
	 * onLoadMoreComplete.
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Called once a pull is released past the threshold; answer with onRefreshComplete to hide the
	 * header.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
