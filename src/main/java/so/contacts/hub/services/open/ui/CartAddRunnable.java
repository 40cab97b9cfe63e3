/*
 * Adds an item to the cart off the UI thread and reports to the provider detail activity's handler
 * as message 5. arg1 is 1 only when CartDataManager.addItem returns true. On a DrataviaException,
 * obj holds the exception message, and a server exception also puts its numeric return code in
 * arg2. The class sets the activity's isCartChecking flag but never clears it.
 */
package so.contacts.hub.services.open.ui;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaServerException;
import so.contacts.hub.basefunction.utils.NumberUtil;

class CartAddRunnable implements Runnable {

	final CpDetailActivity activity;
	
	final long startId;
	
	final long endId;
	
	final int type;
	
	CartAddRunnable(CpDetailActivity activity,long startId,long endId,int type){
		
		this.activity=activity;
		this.startId=startId;
		this.endId=endId;
		this.type=type;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void run() {
		
		// Set before the network call, so AddToCartClickListener ignores taps that arrive while
		// addItem runs.
		activity.isCartChecking = true;
		boolean isLoadingSuccess = false;
		
		try {
			isLoadingSuccess = CartDataManager.getInstance().addItem(activity.cpId, startId, endId, type, false);
			// With a null handler the result is dropped and nothing is reported.
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 5;
				msg.arg1 = isLoadingSuccess ? 1 : 0;
				activity.handler.sendMessage(msg);
			}
		} catch (DrataviaException e) {
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 5;
				// Always 0 here, because addItem threw before isLoadingSuccess could be assigned.
				msg.arg1 = isLoadingSuccess ? 1 : 0;
				if (e instanceof DrataviaServerException) {
					DrataviaServerException se = (DrataviaServerException) e;
					// Only server exceptions carry a return code; other failures leave arg2 at 0
					// from the freshly obtained message.
					msg.arg2 = NumberUtil.toInt(se.getRetCode());
				}
				msg.obj = e.getMessage();
				activity.handler.sendMessage(msg);
			}
		}
	
		
	}

}
