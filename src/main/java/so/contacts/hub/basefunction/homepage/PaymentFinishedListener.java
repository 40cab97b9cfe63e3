/*
 * Runs when the exchange dialog confirms a payment. It records the current card balance in
 * lastMoney, sets payStep to 4 and schedules a BalanceHandler message two seconds later, which
 * refetches the card if the balance is still unchanged.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.VIP.OnConfirmListener;

class PaymentFinishedListener implements OnConfirmListener {
        final VipCenterFragment fragment;

        PaymentFinishedListener(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onConfirm() {
            fragment.lastMoney = fragment.card.money;
            fragment.payStep = 4;
            fragment.refreshHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }
