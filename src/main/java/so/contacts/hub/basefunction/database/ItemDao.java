/*
 * Returns the CREATE TABLE statements for four tables as strings: ads, per-key data versions,
 * habit data and item history. Nothing here runs SQL; the caller executes each string. IF NOT
 * EXISTS makes a statement do nothing when its table already exists.
 */
package so.contacts.hub.basefunction.database;

/**
 * DDL of the ad, data version and item collect tables (versions 128 and 135).
 */
public class ItemDao {

    public static String createFirstSqlV128() {
        // SQLite gives LONG columns NUMERIC affinity, because the type name matches none of its
        // keywords; whole-number times are still stored as integers.
        return "CREATE TABLE IF NOT EXISTS yellow_ad (_id INTEGER PRIMARY KEY autoincrement,"
                + " ad_id INTEGER, ad_code INTEGER, ad_img_url TEXT, ad_click_url TEXT,"
                + " ad_end_time LONG, ad_start_time LONG, ad_params TEXT);";
    }

    public static String createSecondSqlV128() {
        // data_key is UNIQUE, so there is at most one version row per key, and a plain insert of
        // an existing key fails.
        return "CREATE TABLE IF NOT EXISTS yellow_data_version (_id INTEGER PRIMARY KEY autoincrement,"
                + " data_key TEXT UNIQUE, data_version INTEGER, tag_data TEXT);";
    }

    public static String createThirdSqlV128() {
        return "CREATE TABLE IF NOT EXISTS yellow_habit_data (_id INTEGER PRIMARY KEY autoincrement,"
                + " source_type TEXT, content_type TEXT, content_data TEXT, isupload INTEGER,"
                + " service_id LONG);";
    }

    public static String createSqlV135() {
        return "CREATE TABLE IF NOT EXISTS yellow_item_history (_id INTEGER PRIMARY KEY autoincrement,"
                + " item_id LONG, name TEXT, m_time LONG);";
    }
}
