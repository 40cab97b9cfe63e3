/*
 * Hides the password hint layout and stores has_set_password_state = 1 in the person_setting
 * preferences. The preferences are opened with MODE_MULTI_PROCESS and written synchronously with
 * commit.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.content.Context;
import android.view.View;

class PasswordHintClickListener implements View.OnClickListener {
    
    final PersonalInfoActivity activity;
    
    PasswordHintClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onClick(View v) {
            activity.passwordHintLayout.setVisibility(View.GONE);
            activity.getSharedPreferences(
                    "person_setting", Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putInt("has_set_password_state", 1)
                    .commit();
        }
        
    }
