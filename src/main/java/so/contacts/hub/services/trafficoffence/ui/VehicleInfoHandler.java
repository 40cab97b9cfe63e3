/*
 * Routes results from VehicleInfoSettingActivity's background tasks back into the activity. Code 2
 * follows VehicleInfoInitTask filling vehicleList, code 3 carries the RegionBean from
 * VehicleQueryTask, and code 5 carries a scan image.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.services.trafficoffence.bean.RegionBean;

class VehicleInfoHandler extends Handler {

    final VehicleInfoSettingActivity activity;

    VehicleInfoHandler(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            switch (msg.what) {
                case 2:
                    activity.loadMatchingVehicle();

                    break;
                case 3:
                    // VehicleQueryTask may send a null RegionBean; instanceof rejects it, so the
                    // city info is left as it was.
                    if (msg.obj instanceof RegionBean) {
                        RegionBean vehicleInfo = (RegionBean) msg.obj;

                        activity.applyCityInfo(vehicleInfo);
                    }
                    break;
                case 5:
                    Bundle bundle = msg.getData();
                    // The image comes from the data bundle key "img", and both scan tips are made
                    // visible before the bitmap is set.
                    Bitmap bmp = (Bitmap) bundle.get("img");
                    activity.dismissLoadingDialog();
                    activity.findViewById(R.id.scan_tip_detail).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.scan_tip).setVisibility(View.VISIBLE);
                    activity.scanIcon.setImageBitmap(bmp);
            }

            super.handleMessage(msg);
        }
    }

}
