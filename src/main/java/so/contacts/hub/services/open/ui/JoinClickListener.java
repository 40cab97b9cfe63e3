/*
 * Chooses between two actions from the joined flag fixed at construction; the flag is not read
 * again, so a listener built before joining keeps calling joinCoupon.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.ui.DiscountVoucherActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** The share window's button: joins the share, or once joined opens the user's coupons. */
class JoinClickListener implements View.OnClickListener {
    final ShareCouponActivity activity;
    final boolean joined;

    JoinClickListener(ShareCouponActivity activity, boolean joined) {
        this.activity = activity;
        this.joined = joined;
    }

    @Override
    public void onClick(View v) {
        if (joined) {
            // Opens the coupon screen through a ClickAction keyed by its class name, then closes
            // the share window.
            ClickAction action = ClickAction.newInstance();
            action.setKey(DiscountVoucherActivity.class.getName());
            ServiceNavigator.doClickActionWithFlags(activity, action);
            activity.finish();
        } else {
            activity.joinCoupon();
        }
    }
}
