/*
 * Unchecks a package row's radio button when it is tapped while already checked, which lets the
 * user clear a chosen package; the change then reaches PackageCheckedListener.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

class ClearCheckClickListener implements OnClickListener {
    
    final PackageInfoAdapter adapter;

    final RadioButton button;

    ClearCheckClickListener(PackageInfoAdapter adapter, RadioButton button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if(this.button.isChecked()){
            this.button.setChecked(false);
        }
    }

}
