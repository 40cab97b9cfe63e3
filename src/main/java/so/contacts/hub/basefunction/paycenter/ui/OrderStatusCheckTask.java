package so.contacts.hub.basefunction.paycenter.ui;

/** Asks the server up to checkCount times, PAUSE_MS apart, whether the merchant order is paid, then tells the handler. */
class OrderStatusCheckTask implements Runnable {
    final MerchantPayActivity activity;
    final int checkCount;
    static final long PAUSE_MS = 100;

    OrderStatusCheckTask(MerchantPayActivity activity, int checkCount) {
        this.activity = activity;
        this.checkCount = checkCount;
    }

    @Override
    public void run() {
        boolean paid = false;
        for (int i = 0; i < checkCount && !paid; i++) {
            paid = activity.queryOrderPaid(activity.orderNo);
            if (!paid && i + 1 < checkCount) {
                try {
                    Thread.sleep(PAUSE_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        activity.handler.sendEmptyMessage(paid ? 1 : 0);
    }
}
