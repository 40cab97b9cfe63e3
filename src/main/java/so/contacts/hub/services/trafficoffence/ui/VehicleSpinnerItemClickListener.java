/*
 * Applies a province picked from the option list to the activity and closes the option dialog.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.view.View;
import android.widget.AdapterView;

class VehicleSpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final VehicleInfoSettingActivity activity;

    VehicleSpinnerItemClickListener(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of provinceNames keeps the previous carProvince, and that old
        // value is still written back to the view.
        if (position < activity.provinceNames.length) {
            activity.carProvince = activity.provinceNames[position];
        }

        activity.provinceView.setText(activity.carProvince);

        if (null != activity.optionDialog) {
            activity.optionDialog.dismiss();
        }
    }

}
