/*
 * One-shot layout listener for the order result page. After the first global layout it unregisters
 * itself, using the newer method name from Jelly Bean on. It then sets the root layout's minimum
 * height to the screen height minus the root's top position on screen.
 */
package so.contacts.hub.services.open.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.lorlero.depend.log.BitmapUtils;

/**
 * 布局完成后让根布局至少铺满屏幕剩余高度
 */
class ResultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ServiceOrderResultActivity activity;
	
	ResultLayoutListener(ServiceOrderResultActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		try {
			ViewTreeObserver obs = activity.rootLayout.getViewTreeObserver();
			if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				obs.removeOnGlobalLayoutListener(this);
			} else {
				obs.removeGlobalOnLayoutListener(this);
			}
			
			int[] location = new int[2];
			activity.rootLayout.getLocationOnScreen(location);
			DisplayMetrics dm = BitmapUtils.getDisplayMetrics(activity);
			// Example: a 1920-pixel-high display with the root at y = 240 gives a minimum height
			// of 1680. Zero or negative results leave the height unchanged.
			int minimumHeight = dm.heightPixels - location[1];
			if(minimumHeight > 0) {
				activity.rootLayout.setMinimumHeight(minimumHeight);
			}
		} catch (Exception e) {}
	}
}
