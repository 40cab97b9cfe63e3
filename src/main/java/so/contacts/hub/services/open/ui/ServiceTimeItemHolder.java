/*
 * View holder stored in a time slot row's tag. It caches the row's title and status text views
 * between getView calls.
 */
package so.contacts.hub.services.open.ui;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class ServiceTimeItemHolder {
    final ServiceTimeActivity activity;
    TextView statusView;
    TextView titleView;

    ServiceTimeItemHolder(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }
}
