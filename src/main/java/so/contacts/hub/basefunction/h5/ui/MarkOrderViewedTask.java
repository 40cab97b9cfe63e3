/*
 * Runnable that looks up the order matching the fragment's orderNo. If that order exists and its
 * view status is 0, the task sets the status to 1 and saves it through OrderManager. Any other
 * order is left untouched.
 */
package so.contacts.hub.basefunction.h5.ui;

import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class MarkOrderViewedTask implements Runnable {
	final H5Fragment fragment;

	MarkOrderViewedTask(H5Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PTOrderBean mPtOrderBean = OrderManager.getInstance().getOrderByNo(fragment.orderNo);
		if (mPtOrderBean != null && mPtOrderBean.getView_status() == 0) {
			mPtOrderBean.setView_status(1);
			OrderManager.getInstance().updateOrder(mPtOrderBean);
		}
	}
	
}
