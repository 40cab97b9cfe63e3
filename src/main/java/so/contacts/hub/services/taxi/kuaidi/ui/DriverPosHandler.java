/*
 * Runs the server requests for an accepted order on the looper it is given and reports back
 * through the activity's uiHandler. Message 1 fetches the driver's position and then sends 2.
 * Together with a handler that answers 2 by queuing 1 again, this forms a polling loop. Message 3
 * submits a comment with a fixed score and sends 4 on success or 5 on failure.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiCommentRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiCommentResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiGetDriverPosRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiGetDriverPosResponse;

class DriverPosHandler extends Handler {
	final DriverReceivedOrderActivity activity;
	
	public DriverPosHandler(DriverReceivedOrderActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 查询司机位置
                KuaidiGetDriverPosRequest driverPosRequest = new KuaidiGetDriverPosRequest();
                driverPosRequest.setOrderId(activity.orderId);
                driverPosRequest.setPmob(activity.orderNo);
                Object posResult = KuaidiUtils.executeSync(driverPosRequest);
                
                // A null result or a nonzero err_code leaves the last known position as it was.
                // Message 2 is still sent, so the loop keeps running.
                if (posResult != null && ((KuaidiGetDriverPosResponse) posResult).err_code == 0) {
                	// driver may still be null at this point, so a blank one is created to hold
                	// the coordinates.
                	if(activity.driver == null){
                		activity.driver = new KuaidiDrivers();
                	}
                	activity.driver.setLat(((KuaidiGetDriverPosResponse) posResult).lat);
                	activity.driver.setLng(((KuaidiGetDriverPosResponse) posResult).lng);
                }
                
                // Without uiHandler the result is dropped and nothing queues the next query.
                if (activity.uiHandler != null) {
                    Message uiMessage = activity.uiHandler.obtainMessage();
                    uiMessage.what = 2;
                    activity.uiHandler.sendMessage(uiMessage);
                }
                break;
                
            case 3:
                // 提交评价
                KuaidiCommentRequest commentRequest = new KuaidiCommentRequest();
                commentRequest.setOrderId(activity.orderId);
                commentRequest.setPmob(activity.orderNo);
                commentRequest.setComment(3); // 默认用户评分为3
                Object commentResult = KuaidiUtils.executeSync(commentRequest);
                
                //成功后结束页面
                if (commentResult != null && ((KuaidiCommentResponse) commentResult).err_code == 0) {
                    if (activity.uiHandler != null) {
                        Message uiMessage = activity.uiHandler.obtainMessage();
                        uiMessage.what = 4;
                        activity.uiHandler.sendMessage(uiMessage);
                    }
                } else {
                    if (activity.uiHandler != null) {
                        Message uiMessage = activity.uiHandler.obtainMessage();
                        uiMessage.what = 5;
                        activity.uiHandler.sendMessage(uiMessage);
                    }
                }
                break;
            default:
                break;
        }
    }
}
