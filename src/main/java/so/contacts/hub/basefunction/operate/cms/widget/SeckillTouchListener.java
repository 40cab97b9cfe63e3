/*
 * Forwards every touch on the seckill item container to the layout's view pager, so dragging
 * anywhere on it turns pages; the pager's result is returned.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SeckillTouchListener implements OnTouchListener {

	final SeckillLayout seckillLayout;
	
	SeckillTouchListener(SeckillLayout seckillLayout) {
		this.seckillLayout = seckillLayout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return seckillLayout.viewPager.dispatchTouchEvent(event);
	}

}
