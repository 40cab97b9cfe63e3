/*
 * Handles the confirm click of the logout dialog. It closes the dialog, shows a progress dialog,
 * saves pending edits, calls AccountManager.init with the activity, then closes the progress
 * dialog, sets RESULT_OK and finishes. Every step runs synchronously inside onClick, so the
 * progress dialog is dismissed in the same call that shows it.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;

class LogoutClickListener implements View.OnClickListener {
    
    final PersonalInfoActivity activity;
    final ThemeDialog themeDialog;
    
    LogoutClickListener(PersonalInfoActivity activity, ThemeDialog themeDialog) {
        this.activity = activity;
        this.themeDialog = themeDialog;
    }
        
        @Override
        public void onClick(View v) {
            AppLogger.debug("account", "User confirm logout");
            themeDialog.dismiss();
            final ProgressDialog loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.logining));
            loadingDialog.show();
            
            // Pending edits are saved before AccountManager.init runs, and the flag is cleared so
            // they are not saved a second time.
            if (activity.hasChanges) {
                activity.saveChanges();
                activity.hasChanges = false;
            }
            
            AccountManager.getInstance().init(activity);
            
            loadingDialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        
        
    }
