/*
 * Per-tab click listener that selects its fixed tab position with sub-index 0, logging an
 * analytics event first when the tab's key is VIP_CARD.
 */
package so.contacts.hub;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.widget.HomeTabLayout;

class TabClickListener implements View.OnClickListener {
    final YellowPageMainActivity activity;
    final HomeTabLayout layout;
    final int position;

    TabClickListener(final YellowPageMainActivity activity,
                     final HomeTabLayout layout, final int position)
    {
        this.activity = activity;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Putting the constant first also handles a null key.
        if ("VIP_CARD".equals(layout.getKey())) {
            Analytics.onEvent(activity, "cnt_tab_vip_click");
        }
        activity.selectTab(position, 0);
    }
} // end class
