package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the user's collected items.
 */
public class ContentUris2 {
    public static final Uri COLLECTIONS_CONTENT_URI2 = Uri.parse("content://so.contacts.hub.data/yellow_item_collect");
    public static final Uri uri = COLLECTIONS_CONTENT_URI2;
}
