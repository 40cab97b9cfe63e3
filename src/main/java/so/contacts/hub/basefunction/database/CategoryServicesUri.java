package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the category_services cache table.
 */
public class CategoryServicesUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/category_services");
    public static final Uri MY_PATH = CONTENT_URI;
}
