/*
 * Runs the activity's data load on the Looper passed in, then posts message 2 to the activity's
 * uiHandler so CarsInfoHandler can refresh the list.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

class CarsInfoLoaderHandler extends Handler {
    final TrafficViolationCarsInfoActivity activity;
    public CarsInfoLoaderHandler(TrafficViolationCarsInfoActivity activity, Looper looper) {
        super(looper);
        this.activity =activity;
        // reference to the Nuwa patch class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadData();
                Handler uiHandler = activity.uiHandler;
                if (uiHandler != null) {
                    // The refresh is posted only after loadData returns, so the list is redrawn
                    // with the loaded data; if uiHandler is null, no refresh is posted.
                    uiHandler.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }
}
