package com.dratavia.live.wxapi;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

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
        if (activity.payment.getCallback() != null) {
            activity.payment.getCallback().onPayFinished(activity.payment.getOrderInfo(),
                    activity.payment.getResult());
        }
    }
}
