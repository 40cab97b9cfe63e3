/*
 * Flips a package row's radio button when the row itself is tapped; the change reaches the
 * PackageCheckedListener attached in PackageInfoAdapter.getView.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

class ToggleClickListener implements OnClickListener {
    
    final PackageInfoAdapter adapter;
    
    final RadioButton button;
    
    ToggleClickListener(PackageInfoAdapter adapter, RadioButton button){
        this.adapter = adapter;
        this.button = button;
    }
    
    @Override
    public void onClick(View v) {
        this.button.setChecked(!this.button.isChecked());
    }

}
