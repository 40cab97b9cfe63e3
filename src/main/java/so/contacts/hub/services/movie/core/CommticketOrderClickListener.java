/*
 * Click listener for the cancel button on a general-ticket order row. It keeps the adapter, host
 * activity and bean from binding time and passes them to the adapter's handleOrderClick. That
 * method either opens the action dialog or cancels right away.
 */
package so.contacts.hub.services.movie.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class CommticketOrderClickListener implements View.OnClickListener
{
    final CommticketOrderAdapter adapter;
    final BaseActivity            activity;
    final PTOrderBean             bean;

    CommticketOrderClickListener(CommticketOrderAdapter adapter, BaseActivity activity,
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
        adapter.handleOrderClick(activity, bean);
    }
}
