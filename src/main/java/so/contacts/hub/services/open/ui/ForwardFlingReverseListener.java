/*
 * Replays each scroll and fling from a HorizontalListView on both category lists with the same
 * values, stickyCategoryList first and then categoryList, so the two strips move together.
 * ForwardFlingInOrderListener does the same starting with categoryList.
 */
package so.contacts.hub.services.open.ui;

import android.view.MotionEvent;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.widget.HorizontalListView;

class ForwardFlingReverseListener implements HorizontalListView.OnFilingListener{
	
	final CpDetailActivity activity;
	
	ForwardFlingReverseListener(CpDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.stickyCategoryList.doScroll(e1, e2, distanceX, distanceY);
		activity.categoryList.doScroll(e1, e2, distanceX, distanceY);

	}

	@Override
	public void onFiling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		activity.stickyCategoryList.onFling(e1, e2, velocityX, velocityY);
		activity.categoryList.onFling(e1, e2, velocityX, velocityY);
	}

}
