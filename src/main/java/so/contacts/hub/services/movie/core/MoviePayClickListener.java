/*
 * Click listener for the pay button on an unpaid movie order row. It keeps the adapter, host
 * activity and bean captured at binding time and forwards each click to the adapter's payOrder.
 * payOrder checks the unpaid status again before opening the order-creation screen.
 */
package so.contacts.hub.services.movie.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class MoviePayClickListener implements View.OnClickListener
{
    final MovieOrderAdapter       adapter;
    final BaseActivity            activity;
    final PTOrderBean             bean;

    MoviePayClickListener(MovieOrderAdapter adapter, BaseActivity activity,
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
        adapter.payOrder(activity, bean);
    }

}
