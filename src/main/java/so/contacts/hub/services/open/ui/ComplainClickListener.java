/*
 * Click handler that only closes the complain activity's current dialog and leaves the activity
 * open.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ComplainClickListener implements View.OnClickListener {
    final ComplainActivity activity;

    ComplainClickListener(ComplainActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
