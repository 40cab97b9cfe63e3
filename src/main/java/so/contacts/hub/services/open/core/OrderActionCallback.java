/*
 * Action callback bound to one order: when the user selects the action, it asks the owning
 * DepositOrderItemProvider to cancel that order in the activity captured at construction.
 */
package so.contacts.hub.services.open.core;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.ui.ActionCallback;

class OrderActionCallback implements ActionCallback {
	final PTOrderBean order;
	final BaseActivity activity;
	final DepositOrderItemProvider owner;
	OrderActionCallback(DepositOrderItemProvider owner, final BaseActivity activity,final PTOrderBean order){
		this.owner=owner;
		this.activity=activity;
		this.order=order;
		// Nuwa hotfix marker
		Class<Hack> hack = Hack.class;
	}
	@Override
	public void onActionSelected() {
		// Holds no logic of its own; the owner performs the cancellation.
		owner.cancelOrder(activity,order);
	}

}
