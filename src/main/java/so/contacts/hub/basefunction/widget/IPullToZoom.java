/*
 * Contract for a pull-to-zoom view that exposes its root, header and zoom views, its mode flags
 * and its styled-attribute setup.
 */
package so.contacts.hub.basefunction.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
	
	View getPullRootView();

	
	boolean isPullToZoomEnabled();
	
	boolean isHideHeader();
	
	boolean isParallax();

	boolean isZooming();

	void handleStyledAttributes(TypedArray typedArray);
	
	View getHeaderView();

	View getZoomView();
}
