/*
 * Click handler that closes the order screen by calling finish() on the activity, whatever view
 * was clicked.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class FinishClickListener implements View.OnClickListener {

    final GoodsCreateOrderActivity2 activity;

    FinishClickListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
