/*
 * Handles the tap that adds a new vehicle: it reads the user's stored vehicles from
 * UserInfoManager and either refuses with a toast or opens VehicleInfoSettingActivity from the
 * owning TrafficViolationCarsInfoActivity.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class AddVehicleClickListener implements OnClickListener {
	final TrafficViolationCarsInfoActivity activity;

AddVehicleClickListener(TrafficViolationCarsInfoActivity activity) {
    this.activity = activity;
    // reference to the Nuwa patch class
    Class<Hack> hackClass = Hack.class;
}
	
@Override
public void onClick(View v) {
	List<Vehicle> vehicles = UserInfoManager.getInstance().getVehicles();
	// A list of ten or more stored vehicles blocks the add; a null list counts as empty and is
	// allowed.
	if(vehicles!= null && vehicles.size() >= 10){
		Toast.makeText(activity, R.string.traffic_car_repeatn, Toast.LENGTH_SHORT).show();
	}else{
		Intent nIntent = new Intent(activity,VehicleInfoSettingActivity.class);
		activity.startActivity(nIntent);
	}
}

}
