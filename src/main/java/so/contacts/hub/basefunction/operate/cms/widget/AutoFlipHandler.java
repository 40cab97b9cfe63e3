/*
 * Runs the banner's automatic slideshow: a message with what 1 flips the banner one page, forward
 * or back per flipForward, then queues the next one, repeating until removed.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.Handler;
import android.os.Message;

class AutoFlipHandler extends Handler {

	final OperationBannerView opBannerView;
	
	AutoFlipHandler(OperationBannerView opBannerView){
		this.opBannerView = opBannerView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if(opBannerView.flipForward){
				opBannerView.flipToNext(true);
				opBannerView.scheduleAutoFlip();
			}else {
				opBannerView.flipToPrevious(true);
				opBannerView.scheduleAutoFlip();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
	
	
}
