/*
 * Click handler that only dismisses the dialog passed in at construction.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class DialogCancelClickListener implements View.OnClickListener {

    final GoodsCreateOrderActivity2 activity;
    final Dialog dialog;

    DialogCancelClickListener(GoodsCreateOrderActivity2 activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
