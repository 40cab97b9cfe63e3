package so.contacts.hub.basefunction.database.table;

import android.net.Uri;

/**
 * Change notifications for the homepage_config cache table.
 */
public class HomepageConfigUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/homepage_config");
}
