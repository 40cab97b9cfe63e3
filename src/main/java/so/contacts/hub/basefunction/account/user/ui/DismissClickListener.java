/*
 * Closes the ThemeDialog supplied at construction when the clicked view fires; nothing on the
 * activity changes.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DismissClickListener implements View.OnClickListener {
    
    final PersonalInfoActivity activity;
    final ThemeDialog themeDialog;
    
    DismissClickListener(PersonalInfoActivity activity, ThemeDialog themeDialog) {
        this.activity = activity;
        this.themeDialog = themeDialog;
    }
        
        @Override
        public void onClick(View v) {
            themeDialog.dismiss();
        }
    }
