package com.dratavia.live.wxapi;

import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.paycenter.OrderPaidChecker;

/**
 * Background task queued after a successful WeChat payment: asks OrderPaidChecker whether the
 * order is paid and, only if it is, broadcasts the order number under the pay-lock success action.
 */
class OrderSuccessRunnable implements Runnable {

    final WXPayEntryActivity activity;

    final String orderNum;

    OrderSuccessRunnable(WXPayEntryActivity activity, String orderNum) {
        this.activity = activity;
        this.orderNum = orderNum;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        if (OrderPaidChecker.isOrderPaid(activity, orderNum)) {
            Intent intent = new Intent("dratavia_action_pay_lock_order_success");
            intent.putExtra("extra_key_order_num", orderNum);
            activity.sendBroadcast(intent);
        }
    }
}
