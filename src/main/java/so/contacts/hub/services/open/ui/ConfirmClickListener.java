/*
 * Click handler that opens address selection by calling activity.chooseAddress(). The clicked view
 * is ignored.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ConfirmClickListener implements View.OnClickListener {

    final GoodsCreateOrderActivity2 activity;

    ConfirmClickListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.chooseAddress();
    }
}
