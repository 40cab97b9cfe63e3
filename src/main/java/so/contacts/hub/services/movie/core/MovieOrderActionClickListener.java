/*
 * Click listener for the cancel button on a movie order row. It keeps the adapter, host activity
 * and the DetailMovieOrder, and forwards each click to the adapter's handleOrderClick. Unlike the
 * pay and detail listeners, it carries the order detail rather than the bean.
 */
package so.contacts.hub.services.movie.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;

class MovieOrderActionClickListener implements View.OnClickListener
{
    final MovieOrderAdapter adapter;
    final BaseActivity            activity;
    final DetailMovieOrder             order;

    MovieOrderActionClickListener(MovieOrderAdapter adapter, BaseActivity activity,
            DetailMovieOrder order)
    {
        this.adapter = adapter;
        this.activity = activity;
        this.order = order;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v)
    {
        adapter.handleOrderClick(activity, order);
    }
}
