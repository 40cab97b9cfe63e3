/*
 * Groups permission sets and helpers that check, request and explain Android runtime permissions.
 * The request helpers call the callback at once when nothing is missing or when the device runs
 * below Android 6.0 (M). Otherwise they start the system prompt, whose result reaches the
 * activity's onRequestPermissionsResult, where allGranted can test it. showPermissionDialog wires
 * ConfirmClickListener to the positive button and OpenSettingsClickListener to the negative one.
 */
package so.contacts.hub.basefunction.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;

public class PermissionUtils {

    /**
     * These groups feed requestPermissions and hasPermissions. ALL is the union of the three
     * groups, five permissions in total.
     */
    public static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] LOCATION = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    public static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    public static final String[] ALL = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * Passes no cancel listener, so confirm only dismisses the dialog or finishes the activity.
     */
    public static void showPermissionDialog(Activity activity, String permissionDescription, boolean finishActivity) {
        showPermissionDialog(activity, permissionDescription, finishActivity, null);
    }

    /**
     * Back and outside touches cannot close the dialog, so the user must pick a button.
     * permissionDescription fills the message string's format argument.
     */
    public static void showPermissionDialog(Activity activity, String permissionDescription, boolean finishActivity, View.OnClickListener cancelListener) {
        ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.ThemeDialog);
        dialog.setTitle(R.string.permission_dialog_title);
        dialog.setMessage(activity.getString(R.string.permission_diglog_content, permissionDescription));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(activity.getResources().getString(R.string.dialog_le_comfirm_button), new ConfirmClickListener(dialog, finishActivity, activity, cancelListener));
        dialog.setNegativeButton(activity.getResources().getString(R.string.dialog_open_app_settings), new OpenSettingsClickListener(activity, finishActivity, dialog));
        dialog.show();
    }


    /**
     * When a prompt is shown, the callback is not called; the outcome arrives only through the
     * activity's result handler. A null activity makes the call do nothing.
     */
    public static void requestPermission(String permission, int requestCode, Activity activity, PermissionGrantedCallback callback) {
        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] { permission }, requestCode);
        } else {
            if (null != callback) {
                callback.onGranted(activity,requestCode);
            }
        }
    }

    /**
     * Requests the permissions when any of them is missing, otherwise calls back at once.
     */
    public static void requestPermissions(String[] permissions, int requestCode, Activity activity, PermissionGrantedCallback callback) {
        if (activity == null) return;
        // A null or empty array returns without calling the callback.
        if (permissions == null || permissions.length == 0) return;
        boolean granted = true;
        // The loop stops at the first missing permission. One missing entry is enough to request
        // the whole array, including permissions already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0) {
            for(String s : permissions) {
                if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // Below M, granted stays true and this branch is skipped, so the callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !granted) {
            activity.requestPermissions(permissions, requestCode);
        } else {
            if (null != callback) {
                callback.onGranted(activity,requestCode);
            }
        }
    }

    /**
     * Below Android 6.0 permissions are always granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * Below Android 6.0 permissions are always granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean hasPermission = true;
        // An empty array returns true; a null array throws in the for-each on M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission: permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }
        return hasPermission;
    }

    /**
     * @return false if any result is not granted, true otherwise
     */
    public static boolean allGranted(String[] permissions, int[] grantResults) {
        // For example, {0, -1} returns false at the second entry, since PERMISSION_GRANTED is 0
        // and PERMISSION_DENIED is -1. Null or empty results return true.
        if (null != grantResults && grantResults.length > 0) {
            for(int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
