/*
 * Main-thread handler that asks the activity to redraw its vehicle list when message 2 arrives, as
 * sent by CarsInfoLoaderHandler after loading.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

class CarsInfoHandler extends Handler {
    final TrafficViolationCarsInfoActivity activity;

    CarsInfoHandler(TrafficViolationCarsInfoActivity activity) {
        this.activity = activity;
        // reference to the Nuwa patch class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 2 has an effect; any other message is ignored.
            case 2:
                activity.updateList();
                break;
            default:
                break;
        }
    }
}
