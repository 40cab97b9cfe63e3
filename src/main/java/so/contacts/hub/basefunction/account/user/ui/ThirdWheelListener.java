/*
 * Each change of the wheel it is attached to sets thirdWheelAdapter's selection to the new index;
 * the previous index plays no part.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.basefunction.widget.wheel.WheelView;

class ThirdWheelListener implements OnWheelChangedListener {
    
    final PersonalInfoActivity activity;
    
    ThirdWheelListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            activity.thirdWheelAdapter.setSelected(newValue);
        }
        
    }
