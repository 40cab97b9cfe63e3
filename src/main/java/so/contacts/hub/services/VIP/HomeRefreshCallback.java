/*
 * After a confirm, saves the card's current money as previousMoney, sets retryCount to 4, and
 * posts message 0 to the activity's handler 2000 ms later.
 */
package so.contacts.hub.services.VIP;

class HomeRefreshCallback implements OnConfirmListener {

    final VIPHomeActivity activity;

    HomeRefreshCallback(VIPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.previousMoney = activity.vipCard.money;
        activity.retryCount = 4;
        activity.handler.sendEmptyMessageDelayed(0, 2000L);
    }

}
