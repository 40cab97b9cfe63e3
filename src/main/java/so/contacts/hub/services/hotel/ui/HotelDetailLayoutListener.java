/*
 * On every layout pass of the observed view tree, replays the scroll view's current offset through
 * the scroll callbacks, so offset-driven views are updated even when the layout changes without
 * any scrolling; it also logs the measured height.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.ViewTreeObserver;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.widget.ObservableScrollView;

class HotelDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final YellowPageHotelDetailActivity activity;
    final ObservableScrollView.Callbacks callbacks;

    HotelDetailLayoutListener(YellowPageHotelDetailActivity activity, ObservableScrollView.Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public void onGlobalLayout() {
        callbacks.onScrollChanged(activity.scrollView.getScrollY());
        AppLogger.debug("YellowPageHotelDetailActivity", "height:"
                + activity.scrollView.getMeasuredHeight());
    }
}
