package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, while looping is on, wraps a move past the last page to the first and before
 * the first to the last.
 */
public class ViewPagerBase extends ViewPager {
	private boolean canLoop;

	public ViewPagerBase(Context context) {
		super(context);
	}

	public ViewPagerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		PagerAdapter adapter = getAdapter();
		if (canLoop && adapter != null && adapter.getCount() > 0) {
			int count = adapter.getCount();
			item = (item % count + count) % count;
		}
		super.setCurrentItem(item, smoothScroll);
	}
}
