/*
 * Handles the open-settings button of the permission dialog. It launches the system app-details
 * screen for this package, finishes the activity when asked to, and dismisses the dialog last. The
 * settings activity is started before finish, so the launch is made from a live activity.
 */
package so.contacts.hub.basefunction.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

final class OpenSettingsClickListener implements View.OnClickListener {
    final Activity activity;
    final boolean finishActivity;
    final ThemeDialog dialog;

    OpenSettingsClickListener(Activity activity, boolean finishActivity, ThemeDialog dialog) {
        this.activity = activity;
        this.finishActivity = finishActivity;
        this.dialog = dialog;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The package URI points the settings screen at this app's own details page.
        Uri packageURI = Uri.parse("package:" + activity.getApplicationContext().getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
        dialog.dismiss();
    }
}
