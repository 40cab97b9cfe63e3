package so.contacts.hub.basefunction.storage.provider;

import android.net.Uri;

/**
 * Change notifications for the app's settings.
 */
public class ProviderContract {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/settings");
}
