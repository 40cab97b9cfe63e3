/*
 * Callback that, when its action is selected, asks the owning MovieOrderAdapter to cancel the
 * order it was built with, passing the stored activity along. The three references are fixed at
 * construction.
 */
package so.contacts.hub.services.movie.core;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.ui.ActionCallback;

class OrderActionListener implements ActionCallback {

    final MovieOrderAdapter owner;
    final BaseActivity activity;
    final DetailMovieOrder order;

    OrderActionListener(MovieOrderAdapter movieorderadapter, BaseActivity baseactivity,
            DetailMovieOrder detailmovieorder) {
        owner = movieorderadapter;
        activity = baseactivity;
        order = detailmovieorder;
    }

    @Override
    public void onActionSelected() {
        owner.cancelOrder(activity, order);
    }
}
