package so.contacts.hub.services.open.bean;

/**
 * Maps an order status code to a tip string resource id and a tip icon resource id. Status codes
 * must stay unique, since lookup returns the first match.
 */
public enum DepositOrderTips {

    /**
     * The only entry whose icon id is 0. It shares its string id with ORDER_CANCEL_BY_CP.
     */
    ORDER_CANCEL(0, 2131559785, 0),

    // 新订单待付款
    ORDER_WAITPAY(9, 2131560459, 2130838043),

    // 新订单关闭
    ORDER_CLOSE(10, 2131559716, 2130838045),

    ORDER_ACCEPTING(11, 2131559712, 2130838042),

    // 新订单已确认接单
    ORDER_CONFIRM(12, 2131559720, 2130838044),

    // 新订单服务师傅上门
    ORDER_SERV_GO(13, 2131560072, 2130838059),

    ORDER_SERVING(14, 2131560099, 2130838050),

    // 新订单已服务
    ORDER_SERVED(15, 2131560068, 2130838044),

    // 退款中
    ORDER_REFUNDING(5, 2131559969, 2130838050),

    // 退款成功
    ORDER_REFUND_SUCC(6, 2131559965, 2130838044),

    // 退款失败
    ORDER_REFUND_FAIL(16, 2131559954, 2130838045),

    // 提交成功
    ORDER_SUB_SUCC(17, 2131559780, 2130838044),

    // 提交失败
    ORDER_SUB_FAIL(18, 2131559779, 2130838070),

    // 取消中
    ORDER_CANCELING(19, 2131559784, 2130838042),

    // 取消成功
    ORDER_CANCEL_SUCC(20, 2131559783, 2130838044),

    // 商家取消
    ORDER_CANCEL_BY_CP(22, 2131559785, 2130838045);

    private int mStatus;
    private int mStrTipsId;
    private int mTipsIconId;

    DepositOrderTips(int status, int strTipsId, int tipsIconId) {
        this.mStatus = status;
        this.mStrTipsId = strTipsId;
        this.mTipsIconId = tipsIconId;
    }

    /**
     * Linear scan in declaration order, which is not numeric order: 5 and 6 come after 15. Returns
     * null for any code not listed, such as 1 or 21, so callers must check for null.
     */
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

    public int getTipStr() {
        return this.mStrTipsId;
    }
}
