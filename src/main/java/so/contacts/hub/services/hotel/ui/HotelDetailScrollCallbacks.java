/*
 * Feeds scroll changes from the detail scroll view into the activity's offset update with the
 * value negated, so a scrollY of 120 becomes -120. Touch down and up events are ignored.
 */
package so.contacts.hub.services.hotel.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.widget.ObservableScrollView;

class HotelDetailScrollCallbacks implements ObservableScrollView.Callbacks {
    final YellowPageHotelDetailActivity activity;

    HotelDetailScrollCallbacks(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        AppLogger.debug("YellowPageHotelDetailActivity", "scrollY:" + scrollY);
        activity.updateScrollOffset(-scrollY, false);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }
}
