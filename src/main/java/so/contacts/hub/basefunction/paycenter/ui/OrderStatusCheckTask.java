package so.contacts.hub.basefunction.paycenter.ui;

/** Asks the server up to checkCount times whether the merchant order is paid, then tells the handler. */
class OrderStatusCheckTask implements Runnable {
    final MerchantPayActivity activity;
    final int checkCount;

    OrderStatusCheckTask(MerchantPayActivity activity, int checkCount) {
        this.activity = activity;
        this.checkCount = checkCount;
    }

    @Override
    public void run() {
        boolean paid = false;
        for (int i = 0; i < checkCount && !paid; i++) {
            paid = activity.queryOrderPaid(activity.orderNo);
        }
        activity.handler.sendEmptyMessage(paid ? 1 : 0);
    }
}
