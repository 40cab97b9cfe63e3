/*
 * Applies the results of background driver work on the thread whose looper the default constructor
 * binds. Message 2 redraws the driver marker and queues the next position query two seconds later,
 * which keeps the polling loop going. Message 4 closes progress and finishes the activity. Message
 * 5 closes progress and shows the cancel-failed toast.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import so.contacts.hub.R;

/**
 * 通信处理
 */
class DriverMessageHandler extends Handler {
	
	final DriverReceivedOrderActivity activity;
	
	DriverMessageHandler(DriverReceivedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            	activity.updateDriverMarker();
            	// When the activity has no handler, no further query is queued and the loop stops
            	// here.
            	if (activity.handler != null) {
            		// 2000 毫秒后再次发请求
            		activity.handler.sendEmptyMessageDelayed(1, 2000);
            	}
                break;
            case 4:
                activity.dismissProgressDialog();
                activity.finish();
                break;
            case 5:
                activity.dismissProgressDialog();
                Toast.makeText(activity, R.string.dratavia_cancel_order_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
