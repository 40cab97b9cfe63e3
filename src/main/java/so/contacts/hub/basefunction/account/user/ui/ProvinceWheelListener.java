/*
 * Keeps the province adapter's highlight and the city list in step with the province wheel. The
 * new index is marked selected first, then loadCities fills in the cities for that same index.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.basefunction.widget.wheel.WheelView;

/**
 * Selects the province and loads its cities when the wheel changes.
 */
class ProvinceWheelListener implements OnWheelChangedListener {
    
    final PersonalInfoActivity activity;
    
    ProvinceWheelListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            activity.provinceWheelAdapter.setSelected(newValue);
            activity.loadCities(newValue);
        }
        
    }
