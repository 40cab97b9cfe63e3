/*
 * Shows operation ad images in a flipper that changes page on swipes or on a timer, with dot
 * indicators for the current page. bind builds everything from an OperationBean: it sorts the
 * items, creates one ImageView per item loaded through the DataLoader, adds dots, and starts the
 * timer when show_way is 1 and there are at least two items. AutoFlipHandler and onFling both go
 * through flipToNext or flipToPrevious, which keep currentIndex and the dots in step with the
 * flipper. bind must run before computeHeight, resume or any gesture, since they read the bean,
 * the items and the flipper; pause, release and destroy stop the timer.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;
import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class OperationBannerView extends LinearLayout implements OnGestureListener, OnTouchListener{
	
	Context context;
	private OperationViewFlipper flipper;
	private static String logTag = OperationBannerView.class.getSimpleName();
	private List<ImageView> indicators;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private boolean paused = false;

	/**
	 * Gesture Operations
	 */
	private GestureDetector gestureDetector;

	/**
	 * flip timer
	 */
	Handler myHandler;
	/**
	 * Milliseconds between automatic flips, shared by every instance because it is static.
	 */
	private static long autoFlipDelay = 3000;
	
	private int viewHeight = 0;

	boolean flipForward = true;

	/**
	 * Page shown, kept in 0..childCount-1 by the flip methods and read by ItemClickListener for
	 * analytics.
	 */
	int currentIndex = 0;

	private List<OperationItemBean> items = null;

	private DataLoader listener = null;

	private OperationBean operationBean = null;
	
	/**
	 * style picks the height ratio in computeHeight and the label in click analytics; index is
	 * logged 1-based on clicks.
	 */
	int style;
	int index;

	public OperationBannerView(Context context) {
		super(context);
		setContext(context);
		// The no-argument Handler constructor binds to the constructing thread's looper, so
		// automatic flips run on that thread.
		myHandler = new AutoFlipHandler(this);
	}

	private ImageView createItemView(Context context, int homeLiveIconIndex, int order, List<OperationItemBean> list) {
		OperationItemBean bean = list.get(order);
		ImageView view = new ImageView(this.context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setScaleType(ScaleType.FIT_XY);
		// Each view keeps its own bean, so a tap reports and opens that item's click action.
		view.setOnClickListener(new ItemClickListener(this, bean));
		imageViews.add(view);
		// listener must already be set; bind assigns it before building any view.
		if (!TextUtils.isEmpty(bean.getImage_url())) {
			listener.load(bean.getImage_url(), view);
		}else {
			view.setImageResource(R.color.bg_home_life_default);//默认背景
		}
		return view;
	}

	private void setContext(Context context){
		this.context = context;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Swipes act only for show_way 1 with more than one item; horizontal travel over 50 px
		// picks the direction, and true is returned so the detector consumes the fling.
		if(operationBean.getShow_way() == 1){
			if(items.size() > 1){
				if ((e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > 0) {
					// Passing false makes the flip restart the timer, giving a full delay before
					// the next automatic flip.
					flipToNext(false);
					flipForward = true;
				} else if ((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 0) {
					flipToPrevious(false);
					flipForward = true;
				}
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		AppLogger.debug(logTag, "onLongPress ");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		AppLogger.debug(logTag, "onScroll ");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		AppLogger.debug(logTag, "onShowPress ");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLogger.debug(logTag, "onSingleTapUp ");
		return false;
	}

	void flipToNext(boolean isAutoFlip) {
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
		flipper.showNext();
		// Wrap-around: with 3 pages, index 2 becomes 3 and is reset to 0.
		currentIndex ++;
		if(currentIndex == flipper.getChildCount()){
			currentIndex = 0;
		}
		updateIndicators();
		// Automatic flips are rescheduled by AutoFlipHandler itself, so only manual flips
		// reschedule here.
		if(!isAutoFlip){
			scheduleAutoFlip();
		}
	}
	final void flipToPrevious(boolean isAutoFlip) {
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.right_out));
		flipper.showPrevious();
		currentIndex --;
		// Going back from page 0 gives -1, which wraps to the last page, e.g. 2 for 3 pages.
		if(currentIndex == -1){
			currentIndex = flipper.getChildCount() - 1;
		}
		updateIndicators();
		if(!isAutoFlip){
			scheduleAutoFlip();
		}
	}

	/**
	 * 必须在主线程中调用
	 */
	private void updateIndicators() {
		if(!CommonUtils.isListEmpty(indicators)){
			for (int i = 0 ; i < indicators.size() ; i++) {
				// Only the dot at currentIndex is blue; when dots are hidden the list is empty and
				// nothing is drawn.
				if(i == currentIndex){
					indicators.get(i).setBackgroundResource(R.drawable.dot_blue);
				}else {
					indicators.get(i).setBackgroundResource(R.drawable.dot_white);
				}
			}
		}
	}

	final void scheduleAutoFlip() {
		// Removing any pending flip first keeps at most one queued, so repeated calls only push
		// the next flip back by autoFlipDelay.
		myHandler.removeMessages(1);
		Message message = new Message();
		message.what = 1;
		myHandler.sendMessageDelayed(message, autoFlipDelay);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AppLogger.debug(logTag, "onTouch ");
		return gestureDetector.onTouchEvent(event);
	}
	
	public int computeHeight(int residentViewMeasuredWidth) {
		// Height comes from the given width. For show_type 1, style 0 scales a dimension from a
		// 1080 base, ERROR_CODE_1 and ERROR_CODE_2 use 381/1080 and other styles 240/1080, so
		// width 720 gives 254 or 160; other show types use 256/500, so width 500 gives 256.
		if(operationBean.getShow_type() == 1){
			if (style == 0) {
				viewHeight = residentViewMeasuredWidth * context.getResources().getDimensionPixelSize(
						R.dimen.operation_big_ads_height_on_1080) / 1080;
			} else if (style == ErrorCodes.ERROR_CODE_1 || style == ErrorCodes.ERROR_CODE_2) {
				viewHeight = residentViewMeasuredWidth * 381 / 1080;
			} else {
				viewHeight = residentViewMeasuredWidth * 240 / 1080;
			}
			
		}else{
			viewHeight = residentViewMeasuredWidth * 256 / 500;
		}
		
		// Every page gets the computed height, and the same value is returned.
		for (int i = 0; i < flipper.getChildCount(); i++) {
			ViewGroup.LayoutParams param = flipper.getChildAt(i).getLayoutParams();
			param.height = viewHeight;
		}
		return viewHeight;
	}
	
	/**
	 * Stops pending flips and drops images but keeps the loader's cache; destroy also clears that
	 * cache.
	 */
	public void release(){
		if(myHandler != null){
			myHandler.removeCallbacksAndMessages(null);
		}
		if(!CommonUtils.isListEmpty(imageViews)){
			for (ImageView imageView : imageViews) {
				imageView.setImageResource(0);
			}
			imageViews.clear();
		}
	}

	public void bind(OperationBean operationBean2,int index, int style, DataLoader listener2){
		// Old pages and tracked images are dropped so bind can run again with a new bean.
		removeAllViews();
		imageViews.clear();
		this.operationBean = operationBean2;
		this.style = style;
		this.listener = listener2;
		this.index = index;
		// Restarts at page 0, matching the first dot drawn blue below.
		this.currentIndex = 0;
		this.items = operationBean.getAd_beans();
		View view = View.inflate(context, R.layout.operation_item_view, null);
		flipper = (OperationViewFlipper) view.findViewById(R.id.banner_flipper);
		LinearLayout dotLayout = (LinearLayout)view.findViewById(R.id.dot_layout);
		gestureDetector = new GestureDetector(context, this);
		flipper.setOnTouchListener(this);
		OperationScrollView scrollView = (OperationScrollView)view.findViewById(R.id.operation_flipview_scrollview);
		// The scroll view shares the detector, so flings over it reach onFling too.
		scrollView.setGestureDetector(gestureDetector);
		// Sorting first makes page i show the i-th item by sort value.
		Collections.sort(items, new OperationItemComparator());
		for (int i = 0 ; i < items.size() ; i ++) {
			flipper.addView(createItemView(context, index, i, items));
			requestLayout();
		}
		List<ImageView> indicators = new ArrayList<ImageView>();
		// Dots are hidden for a single item or show_way 2, and indicators then stays empty.
		if(items.size() == 1 || operationBean.getShow_way() == 2){
			dotLayout.setVisibility(View.GONE);
		}else {
			dotLayout.setVisibility(View.VISIBLE);
			for (int i = 0 ; i < items.size() ; i ++) {
				ImageView dotView = new ImageView(context);
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Gap only between dots, none after the last.
				if(i < items.size() - 1){
					lp.rightMargin = (int)(context.getResources().getDimension(R.dimen.pageindicator_gap));
				}
				lp.bottomMargin = (int)(context.getResources().getDimension(R.dimen.pageindicator_bottom_margin));
				dotView.setLayoutParams(lp);
				if(i == 0){
					dotView.setBackgroundResource(R.drawable.dot_blue);
				}else {
					dotView.setBackgroundResource(R.drawable.dot_white);
				}
				indicators.add(dotView);
				dotLayout.addView(dotView);
			}
		}
		this.indicators = indicators;
		addView(view);
		setVisibility(View.VISIBLE);
		// Same condition onFling and resume use: show_way 1 with more than one item.
		if(operationBean.getShow_way() == 1 && items.size() > 1){
			scheduleAutoFlip();
		}
	}

	public void destroy() {
		if(myHandler != null){
			myHandler.removeCallbacksAndMessages(null);
		}
		if(!CommonUtils.isListEmpty(imageViews)){
			for (ImageView imageView : imageViews) {
				imageView.setImageResource(0);
			}
			imageViews.clear();
		}
		if(listener != null){
			listener.clearCache();
		}
	}
	
	public void pause(){
		// Only pause sets paused, and resume restarts only when it is set, so resume without an
		// earlier pause starts nothing; resume also needs bind to have run.
		if (myHandler != null) {
			myHandler.removeMessages(1);
            paused = true;
		}
	}
	
	public void resume(){
		if(operationBean.getShow_way() == 1 && items.size() > 1){
			if (paused) {
				paused = false;
				scheduleAutoFlip();
			}
		}
	}
	

	public OperationBean getOperationBean() {
		return operationBean;
	}

	public void setOperationBean(OperationBean operationBean) {
		this.operationBean = operationBean;
	}

	public List<OperationItemBean> getOperationItemBeans() {
		return items;
	}

	public void setOperationItemBeans(List<OperationItemBean> items) {
		this.items = items;
	}
	
}
