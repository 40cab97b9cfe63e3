/*
 * Receives the context and request code once the permissions are held without prompting.
 */
package so.contacts.hub.basefunction.permission;

import android.content.Context;

public interface PermissionGrantedCallback {
    public void onGranted(Context context,int requestCode);
}
