/*
 * Keeps the two category lists scrolling together by replaying each fling and scroll from a
 * HorizontalListView on both of them, categoryList first and then stickyCategoryList. Both lists
 * get the same events and values, so they move by the same amounts. ForwardFlingReverseListener
 * does the same in the opposite order.
 */
package so.contacts.hub.services.open.ui;

import android.view.MotionEvent;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.widget.HorizontalListView;

class ForwardFlingInOrderListener implements HorizontalListView.OnFilingListener{

	final CpDetailActivity activity;
	
	ForwardFlingInOrderListener(CpDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onFiling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		activity.categoryList.onFling(e1, e2, velocityX, velocityY);
		activity.stickyCategoryList.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.categoryList.doScroll(e1, e2, distanceX, distanceY);
		activity.stickyCategoryList.doScroll(e1, e2, distanceX, distanceY);

	}

}
