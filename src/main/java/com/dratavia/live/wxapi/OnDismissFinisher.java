package com.dratavia.live.wxapi;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

/**
 * Dismiss listener for the pay-failure dialog: closes the payment activity, then reports the
 * stored pay result through the activity's PayManager, which onResp has already checked is
 * non-null.
 */
class OnDismissFinisher implements DialogInterface.OnDismissListener {

    final WXPayEntryActivity activity;

    OnDismissFinisher(WXPayEntryActivity activity) {
        super();
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
        activity.payment.onResult(activity.payment.getPayResult());
    }
}
