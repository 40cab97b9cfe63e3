/*
 * Click listener for the pay button on an unpaid general-ticket order row. It keeps the adapter,
 * host activity and order bean captured when the row was bound. Each click goes to the adapter's
 * createOrder, which opens the order-creation screen.
 */
package so.contacts.hub.services.movie.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class CommticketCreateClickListener implements View.OnClickListener
{
    final CommticketOrderAdapter adapter;
    final BaseActivity            activity;
    final PTOrderBean             bean;

    CommticketCreateClickListener(CommticketOrderAdapter adapter, BaseActivity activity,
            PTOrderBean bean)
    {
        this.adapter = adapter;
        this.activity = activity;
        this.bean = bean;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v)
    {
        adapter.createOrder(activity, bean);
    }

}
