/*
 * Reads the stored violation record for the activity's province, the given plate and the vehicle's
 * city. It keeps the record in activity.violationInfo and posts it as code 1 to handler4 for
 * display.
 */
package so.contacts.hub.services.trafficoffence.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

class ViolationDataLoader implements Runnable {

    final TrafficViolationRecordActivity activity;

    final Vehicle vehicle;

    final String plateNumber;

    ViolationDataLoader(TrafficViolationRecordActivity activity, String plateNumber, Vehicle vehicle) {
        this.activity = activity;
        this.plateNumber = plateNumber;
        this.vehicle = vehicle;
    }

    @Override
    public void run()
    {
        // The province is read from the activity at run time, not taken from the constructor
        // arguments.
        activity.violationInfo = ViolationStore.queryLocalViolation(activity.carProvince, plateNumber, vehicle.getCity_name());
        // A null result is posted too, with obj set to null.
        activity.handler4.obtainMessage(1, activity.violationInfo).sendToTarget();
        AppLogger.info(this.getClass().getSimpleName(),"SpeedLog initData end="+System.currentTimeMillis());
    }

}
