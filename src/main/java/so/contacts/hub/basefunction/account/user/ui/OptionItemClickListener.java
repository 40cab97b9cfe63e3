/*
 * Applies the sex chosen in the sex dialog: row 0 selects maleLabel and every other row selects
 * femaleLabel. The label is written both to the visible sexView and to the activity's sex field,
 * and hasChanges is set.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    
    final PersonalInfoActivity activity;
    
    OptionItemClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.sexDialog.dismiss();
            activity.hasChanges = true;
            if (position == 0) {
                activity.sexView.setText(activity.maleLabel);
                activity.sex = activity.maleLabel;
            } else {
                activity.sexView.setText(activity.femaleLabel);
                activity.sex = activity.femaleLabel;
            }
        }
        
    }
