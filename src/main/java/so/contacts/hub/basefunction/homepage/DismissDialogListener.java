/*
 * Close-button handler for the VIP description dialog: VipCenterFragment.showDescDialog passes in
 * the dialog it built, and a tap dismisses that dialog.
 */
package so.contacts.hub.basefunction.homepage;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

class DismissDialogListener implements OnClickListener {
        final Dialog dialog;
        final VipCenterFragment fragment;

        DismissDialogListener(VipCenterFragment vipCenterFragment, Dialog dialogView) {
            this.fragment = vipCenterFragment;
            this.dialog = dialogView;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
