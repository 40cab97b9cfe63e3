/*
 * Click handler that dismisses the activity's capacityDialog. That dialog must already exist when
 * the view is clicked, because the field is used without a null check.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class OpenPanelClickListener implements View.OnClickListener {

    final GoodsCreateOrderActivity2 activity;

    OpenPanelClickListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.capacityDialog.dismiss();
    }
}
