/*
 * Retry handler on the VIP center's empty view: after showing a loading indicator, it fetches the
 * VIP card if none has loaded yet, and otherwise reloads only the goods list.
 */
package so.contacts.hub.basefunction.homepage;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

class RefreshClickListener implements OnClickListener {
        final VipCenterFragment fragment;

        RefreshClickListener(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onClick(View v) {
            fragment.showLoading();
            if (fragment.card == null) {
                fragment.requestVipCard(true);
            } else {
                fragment.loadGoodsList();
            }
        }
    }
