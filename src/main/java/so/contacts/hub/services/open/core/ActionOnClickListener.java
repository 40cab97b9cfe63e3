/*
 * Click handler for a quick order presenter. It reloads the coupon on the presenter's order view,
 * then requests the order step for date and time.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ActionOnClickListener implements View.OnClickListener {

    final QuickOrderPresenter page;

    ActionOnClickListener(QuickOrderPresenter presenter) {
        page = presenter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        page.getOrderView().reloadCoupon();
        page.requestOrder(QuickOrderPresenter.ACTION_DATETIME);
    }
}
