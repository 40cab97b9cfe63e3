/*
 * Maps each integer order status to a string resource for its tip text and a drawable resource for
 * its order-flow icon. getTipsBean finds the constant for a status by scanning values() in
 * declaration order and returns null when none matches, so callers must check for null before
 * calling the getters. The codes are neither contiguous nor ordered: 5 and 6 are declared after
 * 15, and no entry exists for 1 to 4, 7, 8 or 21.
 */
package so.contacts.hub.services.open.bean;

import so.contacts.hub.R;

public enum DepositOrderTips {

    /**
     * The icon id here is 0, which Android treats as no resource, so code passing getIconResId to
     * an image view must handle this status.
     */
    ORDER_CANCEL(0, R.string.dratavia_order_tips_null, 0),

    // 新订单待付款
    ORDER_WAITPAY(9, R.string.dratavia_wait_pay_tips, R.drawable.dratavia_order_flow_daizhifu),

    // 新订单关闭
    ORDER_CLOSE(10, R.string.dratavia_order_close_tips, R.drawable.dratavia_order_flow_dingdanshibai),

    ORDER_ACCEPTING(11, R.string.dratavia_order_accepting_tips, R.drawable.dratavia_order_flow_chulizhong),

    // 新订单已确认接单
    ORDER_CONFIRM(12, R.string.dratavia_order_confirm_tips, R.drawable.dratavia_order_flow_dingdanqueren),

    // 新订单服务师傅上门
    ORDER_SERV_GO(13, R.string.dratavia_server_go_tips, R.drawable.dratavia_order_flow_renyuanchufa),

    ORDER_SERVING(14, R.string.dratavia_serving_tips, R.drawable.dratavia_order_flow_fuwuzhong),

    // 新订单已服务
    ORDER_SERVED(15, R.string.dratavia_served_tips, R.drawable.dratavia_order_flow_dingdanqueren),

    // 退款中
    ORDER_REFUNDING(5, R.string.dratavia_refunding_tips, R.drawable.dratavia_order_flow_fuwuzhong),

    // 退款成功
    ORDER_REFUND_SUCC(6, R.string.dratavia_refund_succ_tips, R.drawable.dratavia_order_flow_dingdanqueren),

    // 退款失败
    ORDER_REFUND_FAIL(16, R.string.dratavia_refund_fail_tips, R.drawable.dratavia_order_flow_dingdanshibai),

    // 提交成功
    ORDER_SUB_SUCC(17, R.string.dratavia_order_subsucc_tips, R.drawable.dratavia_order_flow_dingdanqueren),

    // 提交失败
    ORDER_SUB_FAIL(18, R.string.dratavia_order_subfail_tips, R.drawable.dratavia_order_flow_yuyueshibai),

    // 取消中
    ORDER_CANCELING(19, R.string.dratavia_order_tips_cancellling, R.drawable.dratavia_order_flow_chulizhong),

    // 取消成功
    ORDER_CANCEL_SUCC(20, R.string.dratavia_order_tips_cancel_succ, R.drawable.dratavia_order_flow_dingdanqueren),

    // 商家取消
    ORDER_CANCEL_BY_CP(22, R.string.dratavia_order_tips_null, R.drawable.dratavia_order_flow_dingdanshibai);

    /**
     * Each status code appears once among the sixteen constants; if two constants ever shared a
     * code, getTipsBean would always return the one declared first.
     */
    private int mStatus;
    private int mStrTipsId;
    private int mTipsIconId;

    DepositOrderTips(int status, int strTipsId, int tipsIconId) {
        this.mStatus = status;
        this.mStrTipsId = strTipsId;
        this.mTipsIconId = tipsIconId;
    }

    public static DepositOrderTips getTipsBean(int status) {
        for (DepositOrderTips tips : DepositOrderTips.values()) {
            if (tips.mStatus == status) {
                return tips;
            }
        }
        return null;
    }

    public int getIconResId() {
        return this.mTipsIconId;
    }

    public int getStatusInt() {
        return this.mStatus;
    }

    /**
     * Returns a string resource id rather than the text itself; it has to be resolved through
     * Android resources before display.
     */
    public int getTipStr() {
        return this.mStrTipsId;
    }
}
