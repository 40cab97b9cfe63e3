package so.contacts.hub.basefunction.database;

import android.database.Cursor;

/**
 * The service name pool: maps a name as typed or given by a partner to the name the app shows.
 */
public class ServiceDao {

    private static final String TABLE = "search_service_pool";

    private SqlDatabase database;

    public ServiceDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY autoincrement,"
                + " name TEXT, show_name TEXT);";
    }

    /** The shown name for this name, or the name itself when the pool has none. */
    public String resolveName(String name) {
        Cursor c = database.query(TABLE, new String[] { "show_name" }, "name=?", new String[] { String.valueOf(name) }, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : name;
        } finally {
            c.close();
        }
    }
}
