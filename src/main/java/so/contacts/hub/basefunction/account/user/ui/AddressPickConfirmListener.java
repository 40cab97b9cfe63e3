/*
 * Applies the province and city picked on the region dialog's two wheels to the activity. On
 * confirm it closes the dialog, marks the form changed, reads the province wheel index, refills
 * the activity's cityNames from that province, then reads the city wheel index against that
 * refilled list. Placeholder "---" entries become empty strings, and the two parts are joined with
 * two spaces and written to both selectedRegion and the address view.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

class AddressPickConfirmListener implements View.OnClickListener {
    
    final PersonalInfoActivity activity;
    
    AddressPickConfirmListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onClick(View v) {
            activity.regionDialog.dismiss();
            activity.hasChanges = true;
            StringBuilder sb = new StringBuilder();
            ProvinceEntry tmpProvince = activity.provinceEntries.get(0);
            String tmpCity = "";
            int proIndex = activity.provinceWheel.getCurrentItem();
            // An out-of-range province index leaves selectedRegion and the view unchanged, even
            // though the dialog is already closed and hasChanges is already true.
            if (proIndex >= 0 && proIndex < activity.provinceEntries.size()) {
                tmpProvince = activity.provinceEntries.get(proIndex);
                activity.cityNames.clear();
                activity.cityNames.addAll(tmpProvince.cities);
                if ("---".equals(tmpProvince.name)) {
                    // This writes to the shared entry itself, so its name stays empty for later
                    // reads.
                    tmpProvince.name = "";
                }
                int cityIndex = activity.cityWheel.getCurrentItem();
                if (cityIndex >= 0 && cityIndex < activity.cityNames.size()) {
                    tmpCity = activity.cityNames.get(cityIndex);
                    if ("---".equals(tmpCity)) {
                        tmpCity = "";
                    }
                }
                sb.append(tmpProvince.name).append("  ").append(tmpCity);
                activity.selectedRegion = sb.toString();
                activity.addressView.setText(activity.selectedRegion);
            }
        }
        
    }
