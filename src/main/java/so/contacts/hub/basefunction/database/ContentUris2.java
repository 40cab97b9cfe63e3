package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications of the CP (brand) categories that the category tab lists.
 */
public class ContentUris2 {
    public static final Uri COLLECTIONS_CONTENT_URI2 = CpCategoryServicesUri.CONTENT_URI;
    public static final Uri uri = COLLECTIONS_CONTENT_URI2;
}
