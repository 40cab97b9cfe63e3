package so.contacts.hub.basefunction.database;

import android.net.Uri;

/**
 * Change notifications for the operate_data cache table.
 */
public class OperateDataUri {
    public static final Uri CONTENT_URI = Uri.parse("content://so.contacts.hub.data/operate_data");
}
