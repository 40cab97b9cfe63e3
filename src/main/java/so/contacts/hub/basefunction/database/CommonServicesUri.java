package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the common_services cache table.
 */
public class CommonServicesUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/common_services");
}
