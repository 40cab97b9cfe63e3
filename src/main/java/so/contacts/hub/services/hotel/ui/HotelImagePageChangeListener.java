/*
 * Keeps the hotel image page counter text in step with the selected page; drag and scroll events
 * are ignored.
 */
package so.contacts.hub.services.hotel.ui;

import android.support.v4.view.ViewPager;

import so.contacts.hub.R;

class HotelImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final YellowPageHotelDetailActivity activity;

    HotelImagePageChangeListener(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        // The stored index is one-based: selecting page 0 stores 1, so with 4 images the string
        // receives 1 and 4.
        activity.pageIndex = arg0 + 1;
        if (activity.imagePagerAdapter != null) {
            activity.pageIndexText.setText(activity.getResources().getString(
                    R.string.hotel_page_index_text, activity.pageIndex,
                    activity.imagePagerAdapter.getCount()));
        }
    }
}
