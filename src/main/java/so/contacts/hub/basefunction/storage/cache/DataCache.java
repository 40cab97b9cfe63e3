package so.contacts.hub.basefunction.storage.cache;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

/**
 * Keeps server replies between starts: one preference file per table, one entry per request key.
 */
public class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    /** The cached data, or null. */
    public String get(String table, String key) {
        return PreferenceStore.getString(false, table, key, null);
    }

    public void put(String table, String key, String data) {
        PreferenceStore.putString(false, table, key, data);
    }

    public void clearTable(String table) {
        PreferenceStore.clear(table);
    }
}
