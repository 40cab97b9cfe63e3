/*
 * Copies each new index of the wheel it listens to into firstWheelAdapter.setSelected; the old
 * value is ignored, so the adapter holds only the latest position.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.basefunction.widget.wheel.WheelView;

class FirstWheelListener implements OnWheelChangedListener {
    
    final PersonalInfoActivity activity;
    
    FirstWheelListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.firstWheelAdapter.setSelected(newValue);
    }
  }
