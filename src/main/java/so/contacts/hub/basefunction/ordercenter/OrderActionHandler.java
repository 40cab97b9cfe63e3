/*
 * Contract for acting on one order from a calling Activity.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.app.Activity;

import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

public interface OrderActionHandler{

	public void handleOrder(PTOrderBean bean,Activity context);

}
