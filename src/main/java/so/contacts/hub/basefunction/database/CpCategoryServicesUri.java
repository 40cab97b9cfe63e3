package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the cp_category_services cache table.
 */
public class CpCategoryServicesUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/cp_category_services");
}
