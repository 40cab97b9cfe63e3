package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the home_cpbrand_data cache table.
 */
public class CpBrandDataUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/home_cpbrand_data");
}
