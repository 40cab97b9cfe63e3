/*
 * Recomputes the day wheel whenever a wheel it is attached to moves. It passes all three date
 * wheels to updateDayWheel, whichever one changed and whatever its values.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.basefunction.widget.wheel.WheelView;

class DateWheelListener implements OnWheelChangedListener {
    
    final PersonalInfoActivity activity;
    
    DateWheelListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
        }
        
    }
