package so.contacts.hub.basefunction.ordercenter.bean;

import so.contacts.hub.R;

/** The common states of an order (its status_code) and the text each shows. */
public enum PTOrderStatus {
    WAIT_BUYER_PAY(1, R.string.order_status_wait_pay),
    TRADE_PROCESS(2, R.string.order_status_trade_process),
    TRADE_SUCCESS(3, R.string.order_status_trade_success),
    REFUND_PROCESS(4, R.string.order_status_refund_process),
    REFUND_SUCCESS(5, R.string.order_status_refund_success);

    private final int status;
    private final int statusStr;

    PTOrderStatus(int status, int statusStr) {
        this.status = status;
        this.statusStr = statusStr;
    }

    public int getStatusInt() {
        return status;
    }

    public int getStatusStr() {
        return statusStr;
    }

    /** The state of a status code, or null for a code of a product's own. */
    public static PTOrderStatus getStatusBeen(int status) {
        for (PTOrderStatus s : values()) {
            if (s.status == status) {
                return s;
            }
        }
        return null;
    }
}
