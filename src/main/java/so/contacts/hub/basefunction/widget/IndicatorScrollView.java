/*
 * ScrollView that maps its scroll offset to the index of the section being viewed and reports it
 * through OnIndicatorScrollListener. calcChildsHeight builds a list of cumulative section bottoms,
 * starting from the height of an optional OperationLayout ad at the top of the content, and should
 * run after layout so that ad height is real. onScrollChanged searches that list on every scroll.
 * setDisableScrollChange(true) stops the reports until the next touch move. The view also declines
 * to intercept mostly horizontal drags so that children can handle them.
 */
package so.contacts.hub.basefunction.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import so.contacts.hub.R;

import so.contacts.hub.basefunction.operate.cms.widget.OperationLayout;

public class IndicatorScrollView extends ScrollView {
	public static final String TAG = IndicatorScrollView.class.getSimpleName();
	/**
	 * Cumulative bottoms: entry 0 is 0, and entry i is the ad height plus the measured heights of
	 * the first i sections.
	 */
	private ArrayList<Integer> mChildHeights;
	private OnIndicatorScrollListener mScrollListener;
	/**
	 * Pixel size from resources; it is added to the start of the first band and sets the margin
	 * before a later band counts as entered.
	 */
	private int mHeaderHeight;
	private int mAdHeight;
	private int mPaddingBottom;
	
	private float mXDistance, mYDistance, mXLast, mYLast;
	private int mTouchSlop;
	private boolean mDisable;

	public IndicatorScrollView(Context context) {
		super(context);
		initData();
	}

	public IndicatorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public IndicatorScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}


	private void initData() {
		mDisable = false;
		mTouchSlop = ViewConfiguration.getTouchSlop();
		mChildHeights = new ArrayList<Integer>();
		mHeaderHeight = getContext().getResources().getDimensionPixelSize(R.dimen.seaco_category_item_height);
		mPaddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.seaco_verticalscrollbar_padding_bottom);
	}
	
	/**  calculate the accumulated childs height, starting from the ad height. */
	public ArrayList<Integer> calcChildsHeight(){
		if(mChildHeights.size() > 0){
			mChildHeights.clear();
		}
		mAdHeight = calcAdHeight();
		mChildHeights.add(0,0);
		// Sections are the children of the last direct child, which is cast to LinearLayout.
		LinearLayout layout = (LinearLayout) this.getChildAt(this.getChildCount() - 1);
		int childCount = layout.getChildCount();
		// check ad view
		int adDetaPosi = checkAdOperaLayout()?1:0;
		int totalHeight = mAdHeight;
		// With zero or one child, the list holds only the leading 0.
		if (childCount <= 1) {
			return mChildHeights;
		}
		for (int i = 1; i < childCount; i++) {
			// measure(0, 0) passes UNSPECIFIED specs and so yields natural heights; with a
			// 100-pixel ad and children [ad, A of 50, B of 80], the entries become [0, 150, 230].
			layout.getChildAt(i - 1 + adDetaPosi).measure(0, 0);
			totalHeight += layout.getChildAt(i - 1 + adDetaPosi).getMeasuredHeight();
			mChildHeights.add(i, totalHeight);
		}
		
		return mChildHeights;
	}
	
	/** calculate the height of ad  */
	private int calcAdHeight(){
		int adHeight = 0;
		int childCount = this.getChildCount();
		boolean checkResult = checkAdOperaLayout();
		if(checkResult){
			LinearLayout adLayout = (LinearLayout) this.getChildAt(childCount - 1);
			OperationLayout operationLayout = (OperationLayout) adLayout.getChildAt(0);
			// getHeight is the laid-out height, so it is 0 before the first layout pass.
			adHeight = operationLayout.getHeight();
		}
		return adHeight;
	}
	
	/**  check does sroll view have one operation ad */
	private boolean checkAdOperaLayout(){
		int childCount = this.getChildCount();
		if(childCount > 0){
			LinearLayout adLayout = (LinearLayout) this.getChildAt(childCount - 1);
			if(adLayout.getChildAt(0) instanceof OperationLayout ){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(!mDisable){
			int size = mChildHeights.size();
			// 0 is header position
			int currentChild = -1;
			int lapCurrentChild = 0;
			// Finds the band [entry i-1, entry i) that contains scrollY, where the first band
			// starts at ad plus header minus padding; with entries [0, 150, 230], ad 100, header
			// 40 and padding 10, band 1 is [130, 150), so scrollY 140 gives 1.
			for(int i=1;i<size;i++){
				lapCurrentChild = mChildHeights.get(i - 1);
				if(i == 1){
					// 0 is header position
					lapCurrentChild += mAdHeight + mHeaderHeight - mPaddingBottom;
				}
				if(getScrollY() >= lapCurrentChild && getScrollY() < mChildHeights.get(i)){
					currentChild = i;
					break;
				}
			}
			// Within the first header-minus-padding-minus-10 pixels of a later band, the previous
			// section is still reported: scrollY 160 is in band 2 [150, 230) but below 150 + 40 -
			// 10 - 10 = 170, so 1 is reported.
			if(currentChild > 1 && getScrollY() >= lapCurrentChild && getScrollY() < lapCurrentChild + mHeaderHeight - mPaddingBottom-10){
				currentChild--;
			}
			// When no band matches, such as above 130 or past the last entry in the example, 0 is
			// reported.
			if (currentChild < 0){
				currentChild++;
			}
			if(mScrollListener != null){
				mScrollListener.onScrollChangedPosition(currentChild);
			}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_MOVE:
				// Any drag turns reporting back on after setDisableScrollChange(true).
				mDisable = false;
				break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnIndicatorScrollListener(OnIndicatorScrollListener listener){
		mScrollListener = listener;
	}
	
	public void setDisableScrollChange(boolean isDisable){
		mDisable = isDisable;
	}
	
	public boolean isDisableScroll(){
		return mDisable;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            mXDistance = mYDistance = 0f;
	            mXLast = ev.getX();
	            mYLast = ev.getY();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            final float curX = ev.getX();
	            final float curY = ev.getY();

	            // Total absolute travel on each axis since ACTION_DOWN.
	            mXDistance += Math.abs(curX - mXLast);
	            mYDistance += Math.abs(curY - mYLast);
	            mXLast = curX;
	            mYLast = curY;

	            // Mostly horizontal travel past the touch slop is not intercepted, which leaves
	            // the drag to the child.
	            if (mXDistance > mYDistance && mXDistance > mTouchSlop) {
	                return false;
	            }
	    }
		// In all other cases the ScrollView's own interception rules decide, as for vertical
		// scrolling.
		return super.onInterceptTouchEvent(ev);
	}

	public interface OnIndicatorScrollListener{
		/**
		 * @param position the position of scroll view title child
		 */
		void onScrollChangedPosition(int position);
	}

}
