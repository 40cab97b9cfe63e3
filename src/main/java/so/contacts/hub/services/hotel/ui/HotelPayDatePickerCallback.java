/*
 * Receives results from the year-and-month picker on the pay screen. The chosen year and month are
 * stored on the activity, and message 8195 makes the pay handler in this package redraw the expiry
 * text. onDialogCallback only closes the dialog.
 */
package so.contacts.hub.services.hotel.ui;

import so.contacts.hub.basefunction.widget.YearAndMonthLayout;

class HotelPayDatePickerCallback implements YearAndMonthLayout.OnYearAndMonthCallback {
    final YellowPageHotelPayActivity activity;

    HotelPayDatePickerCallback(YellowPageHotelPayActivity activity) {
        this.activity = activity;
    }

    public void onDialogCallback() {
        activity.expiryDateDialog.dismiss();
    }

    public void onGetDataCallback(int year, int month) {
        // Both values are stored before 8195 is posted, so the handler formats the new year and
        // month.
        activity.expiryYear = year;
        activity.expiryMonth = month;
        activity.handler.sendEmptyMessage(8195);
    }

}
