/*
 * Click handler for a date on the service time screen. It selects the clicked date, then clears
 * the chosen time by setting selectedTimeIndex to -1.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ServiceTimeClickListener implements View.OnClickListener {
    final ServiceTimeActivity activity;

    ServiceTimeClickListener(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectDate(view);
        this.activity.selectedTimeIndex = -1;
    }
}
