/*
 * Action-dialog callback used when a general-ticket order is cancelled from the order-center
 * screen. handleOrderClick passes it to showActionDialog. When the action is selected, it calls
 * the adapter's cancelOrder with the activity and bean it captured, so the request is
 * cancellation, not payment.
 */
package so.contacts.hub.services.movie.core;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.ui.ActionCallback;

class CommticketPayCallback implements ActionCallback{

    final CommticketOrderAdapter adapter;
    final BaseActivity            activity;
    final PTOrderBean             bean;

    CommticketPayCallback(CommticketOrderAdapter adapter, BaseActivity activity,
            PTOrderBean bean)
    {
        this.adapter = adapter;
        this.activity = activity;
        this.bean = bean;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onActionSelected()
    {
        adapter.cancelOrder(activity, bean);        
    }
    
    
}
