/*
 * Click listener bound to one order that passes each click to
 * DepositOrderItemProvider.handleOrderAction, using the activity and order captured at
 * construction. It keeps no state of its own.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderActionClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final PTOrderBean order;
	final DepositOrderItemProvider owner;
	OrderActionClickListener(DepositOrderItemProvider owner,BaseActivity activity,PTOrderBean order){
		this.owner=owner;
		this.activity=activity;
		this.order=order;
		// Nuwa hotfix marker
		Class<Hack> hack = Hack.class;
	}
	@Override
	public void onClick(View arg0) {
		owner.handleOrderAction(activity, order);
	}

}
