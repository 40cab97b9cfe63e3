/*
 * A click on the submit view only closes the activity's popup through dismissPopup; nothing is
 * saved here.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.view.View;

class VehicleSubmitClickListener implements View.OnClickListener {

    final VehicleInfoSettingActivity activity;

    VehicleSubmitClickListener(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }

}
