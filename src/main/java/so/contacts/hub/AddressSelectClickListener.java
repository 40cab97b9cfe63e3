/*
 * Opens the address picker from the main activity's location dialog, then closes that dialog once
 * the picker has been launched.
 */
package so.contacts.hub;

import android.view.View;

import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class AddressSelectClickListener implements View.OnClickListener {
     final YellowPageMainActivity activity;

    AddressSelectClickListener(final YellowPageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ClickAction action = ClickAction.newInstance();
        action.setKey(AddressSelectActivity.class.getName());
        // TYPE_HOME goes in as the entry extra, and request code 0 identifies the result the
        // activity later receives.
        action.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_HOME);
        ServiceNavigator.doClickActionForResult(activity, action, 0);
        activity.locationDialog.dismiss();
    }
} // end class
