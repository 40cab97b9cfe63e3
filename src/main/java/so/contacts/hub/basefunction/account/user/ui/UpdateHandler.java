/*
 * Runs UI updates on the activity for integer codes posted by the runnables: 0 and 1 from the
 * avatar upload, 2 from RefreshRunnable, 3 from LoadDataRunnable, and 4 and 5 from
 * CheckUserInfoRunnable. It is built with the no-argument Handler constructor, so it is bound to
 * the looper of the thread that constructs it. Messages sent from other threads are therefore
 * handled on that thread.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.R;

class UpdateHandler extends Handler {
    
    final PersonalInfoActivity activity;
    
    UpdateHandler(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0: // avatar uploaded
                activity.dismissProgress();
                // Apply avatar.
                if (activity.avatarListener != null) {
                    activity.avatarListener.onAvatarUploaded(activity.avatarUrl, activity.avatarFileName);
                }
                break;
            case 1: // avatar upload failed
                activity.dismissProgress();
                Toast.makeText(activity,
                        activity.getString(R.string.upload_avatar_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2: // user info refreshed
                activity.dismissProgress();
                // No editing after reloading user info.
                activity.enableEditing(false);
            // Reached directly for code 3 and by fall-through from case 2, so a refresh also
            // redraws the views after editing is turned off.
            case 3: // data loaded
                activity.dismissProgress();
                activity.refreshViews();
                break;
            case 4:
                activity.vehicleHintView.setText(
                        R.string.personal_vehicle_info_hint_register);
                break;
            case 5:
                activity.infoHintView.setText(
                        R.string.personal_nav_info_hint_backup);
                break;
            }
        }
        
    }
