/*
 * Keeps PackageInfoAdapter's selected package in step with one row's radio button. It notifies the
 * adapter's listener and redraws so that only that row stays checked.
 */
package so.contacts.hub.services.open.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import so.contacts.hub.services.open.bean.PackageInfo;

class PackageCheckedListener implements OnCheckedChangeListener {
    
    final PackageInfoAdapter adapter;
    
    final PackageInfo info;
    
    PackageCheckedListener(PackageInfoAdapter adapter, PackageInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a selection listener, nothing is recorded at all.
        if(this.adapter.selectionListener != null){
            if(isChecked){
                this.adapter.selectedPackage = info;
                this.adapter.selectionListener.onPackageSelected(info);
                this.adapter.notifyDataSetChanged();
            }else{
                // Only unchecking the currently selected package clears it, matched by package
                // order number; unchecking any other row leaves the selection as it is.
                if(this.adapter.selectedPackage != null 
                        && this.info.getPackageOrderNo()
                        .equals(this.adapter.selectedPackage.getPackageOrderNo())){
                    this.adapter.selectedPackage = null;
                    this.adapter.selectionListener.onPackageSelected(null);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
