/*
 * Checks PermissionUtils.requestPermissions in both states of the LOCATION permissions. While they
 * are not granted, it asks the activity for them with request code 102 and leaves the callback
 * uncalled. Once the application holds them, the same call invokes onGranted at once with 102.
 * allGranted is also checked to be false when any result is a denial.
 */
package so.contacts.hub.basefunction.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Starts at -1 so that a callback that never ran is visible. onGranted overwrites it with the
     * request code it receives.
     */
    private int granted = -1;

    private final PermissionGrantedCallback callback = new PermissionGrantedCallback() {
        @Override
        public void onGranted(Context context, int requestCode) {
            granted = requestCode;
        }
    };

    @Test
    public void missingPermissionsAreRequestedAndGrantedOnesCallBackAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestPermissions(PermissionUtils.LOCATION, 102, activity, callback);
        assertEquals(-1, granted);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.LOCATION);
        PermissionUtils.requestPermissions(PermissionUtils.LOCATION, 102, activity, callback);
        assertEquals(102, granted);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so a single denial
        // among the results makes allGranted false.
        assertFalse(PermissionUtils.allGranted(PermissionUtils.LOCATION, new int[] { 0, -1 }));
    }
}
