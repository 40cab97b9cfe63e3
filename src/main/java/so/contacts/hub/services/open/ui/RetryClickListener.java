/*
 * Click handler for the CP detail error dialog: it closes the dialog, then finishes the detail
 * activity, reaching both through the load callback that created it.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class RetryClickListener implements View.OnClickListener {

    final CpDetailLoadCallback parent;

    RetryClickListener(CpDetailLoadCallback parent) {
        this.parent = parent;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.dismiss();
        parent.activity.finish();
    }

}
