package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the ad_data cache table.
 */
public class AdDataUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/ad_data");
}
