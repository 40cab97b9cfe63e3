/*
 * Lazily created singleton that hands out the app-wide DatabaseHelper. getInstance uses
 * double-checked locking on a volatile field. getService is synchronized; on its first call it
 * fetches DatabaseHelper.getInstance with the application context and caches it in a static field.
 */
package so.contacts.hub.basefunction.utils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;

public class ServiceManager {
    private static volatile DatabaseHelper service = null;
    private String cachedKeyA = null;
    private String cachedKeyB = null;

    private static volatile ServiceManager instance;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取service实例。
     */
    synchronized public DatabaseHelper getService() {

        // The helper is fetched once with the application context and then reused by every call.
        if (service == null) {
            service = DatabaseHelper.getInstance(ContactsApp.getAppContext());
            return service;
        } else {
            return service;
        }
    }
}
