/*
 * Keeps string values in memory, grouped by namespace and then by key, each stamped with the time
 * it was written. put stores or overwrites a value with a fresh timestamp, and getIfFresh returns
 * it only while it is younger than the given age. An entry found too old on read is removed then,
 * so stale data is dropped lazily rather than on a timer. get applies a fixed ten-minute limit,
 * and removeAll discards a whole namespace at once.
 */
package so.contacts.hub.basefunction.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 */
public class MemoryCache {

    private static volatile MemoryCache instance;
    private Map<String, Map<String, CacheEntry>> entries = new HashMap<String, Map<String, CacheEntry>>();

    private MemoryCache() {
    }

    /**
     * Lazily creates the single shared instance, with creation guarded by the class lock.
     */
    public synchronized static MemoryCache getInstance() {
        if (null == instance) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public String get(String namespace, String key) {
        // 600000 ms is ten minutes.
        return getIfFresh(namespace, key, 600000L);
    }

    public String getIfFresh(String namespace, String key, long maxAgeMillis) {

        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(key))
            return null;

        // 获取命名空间
        final Map<String, CacheEntry> namespaceEntries = entries.get(namespace);

        if (namespaceEntries == null)
            return null;

        // 获取命名空间的entry
        final CacheEntry entry = namespaceEntries.get(key);

        if (entry == null)
            return null;

        // The test is strict: an entry written at 1000 and read at 601000 is exactly 600000 ms old
        // and still returned, while at 601001 it is removed and null comes back.
        if ((System.currentTimeMillis() - entry.timestamp) > maxAgeMillis) {
            namespaceEntries.remove(key);
            return null;
        }

        return entry.value;
    }

    public void removeAll(String namespace) {

        entries.remove(namespace);
    }

    public void put(String namespace, String key, String value) {

        // Empty values are never stored, so a null from getIfFresh cannot mean an empty value was
        // cached.
        if (TextUtils.isEmpty(namespace) || (TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value)))
            return;

        // entry不存在是创建
        Map<String, CacheEntry> namespaceEntries = entries.get(namespace);

        if (namespaceEntries == null) {
            namespaceEntries = new HashMap<String, MemoryCache.CacheEntry>();
            entries.put(namespace, namespaceEntries);
        }

        final CacheEntry entry = new CacheEntry();

        entry.value = value;
        entry.timestamp = System.currentTimeMillis();

        // Replacing an existing key also resets its timestamp, so rewriting a value restarts its
        // age.
        namespaceEntries.put(key, entry);
    }

    private static class CacheEntry {
        /**
         * Cached string, never null or empty because put rejects those.
         */
        public String value;
        /**
         * Write time in epoch milliseconds, compared against the current time in getIfFresh.
         */
        public long timestamp;
    }

}
