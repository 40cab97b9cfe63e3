/*
 * Click listener for a deposit order row's cancel button. It passes the stored activity and order
 * to DepositOrderItemProvider.handleOrderAction, which either shows a confirm dialog or cancels
 * directly.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderDetailClickListener implements View.OnClickListener {
    OrderDetailClickListener(DepositOrderItemProvider adapter, BaseActivity activity, PTOrderBean orderBean) {
        this.adapter = adapter;
        this.activity = activity;
        this.bean = orderBean;
    }
    
    final DepositOrderItemProvider adapter;
    final BaseActivity activity;
    final PTOrderBean bean;

    @Override
    public void onClick(View v) {
        adapter.handleOrderAction(activity, bean);
    }
}
