package so.contacts.hub.basefunction.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private int granted = -1;

    private final PermissionGrantedCallback callback = new PermissionGrantedCallback() {
        @Override
        public void onGranted(Context context, int requestCode) {
            granted = requestCode;
        }
    };

    @Test
    public void refusedPermissionDialogOffersTheAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.showPermissionDialog(activity, "位置,存储", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString();
        assertTrue(message, message.contains("位置,存储"));

        dialog.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantedOnesCallBackAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestPermissions(PermissionUtils.LOCATION, 102, activity, callback);
        assertEquals(-1, granted);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.LOCATION);
        PermissionUtils.requestPermissions(PermissionUtils.LOCATION, 102, activity, callback);
        assertEquals(102, granted);
        assertFalse(PermissionUtils.allGranted(PermissionUtils.LOCATION, new int[] { 0, -1 }));
    }
}
