/*
 * A map view that, on every touch-down, asks its parents not to intercept the rest of the gesture,
 * so a map inside a ScrollView or list keeps its pans and zooms; the base MapView then handles the
 * event as usual.
 */
package so.contacts.hub.services.backhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.MapView;

public class GaoDeMapView extends MapView {

	public GaoDeMapView(Context context) {
		this(context, null);
	}

	public GaoDeMapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GaoDeMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
