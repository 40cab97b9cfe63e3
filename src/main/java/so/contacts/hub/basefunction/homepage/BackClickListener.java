/*
 * Closes the hosting activity when the back view in the VIP center header is tapped;
 * VipCenterFragment attaches it only when its back button is shown.
 */
package so.contacts.hub.basefunction.homepage;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

class BackClickListener implements OnClickListener {
        final VipCenterFragment fragment;

        BackClickListener(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onClick(View v) {
            fragment.getActivity().finish();
        }
    }
