/*
 * Click handler for the VIP center's consumption button: it forwards the tap to
 * VipCenterFragment.openVipDetails, which opens the card's consumption details and clears the
 * balance dot.
 */
package so.contacts.hub.basefunction.homepage;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

class BalanceClickListener implements OnClickListener {
        final VipCenterFragment fragment;

        BalanceClickListener(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onClick(View view) {
            fragment.openVipDetails();
        }
    }
