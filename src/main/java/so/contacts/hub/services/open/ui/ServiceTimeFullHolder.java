/*
 * View holder for price, subtitle and title text views, plus the service time activity it belongs
 * to.
 */
package so.contacts.hub.services.open.ui;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class ServiceTimeFullHolder {
    final ServiceTimeActivity activity;
    TextView priceView;
    TextView subtitleView;
    TextView titleView;

    ServiceTimeFullHolder(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }
}
