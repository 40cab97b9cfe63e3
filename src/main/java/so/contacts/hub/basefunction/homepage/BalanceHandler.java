/*
 * Re-checks the VIP card after a payment: each message fetches the card again with refresh false,
 * but only while payStep is above zero and the card's money still equals the lastMoney recorded
 * before paying.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

class BalanceHandler extends Handler {
        final VipCenterFragment fragment;

        BalanceHandler(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void handleMessage(Message msg) {
            // Once card.money differs from lastMoney, the message does nothing more.
            if (fragment.payStep > 0 && fragment.card.money == fragment.lastMoney) {
                fragment.requestVipCard(false);
            }
            super.handleMessage(msg);
        }
    }
