/*
 * Wraps SharedPreferences from the application context, looked up by file name on every call: each
 * static method opens the file, reads or edits one key, and returns. Writes go through apply, so
 * they reach memory at once and disk in the background. Beside the typed getters and setters, the
 * generic get and put read the whole map through getAll and pick the editor method by the value's
 * runtime type. Several methods only forward to another under a different name.
 */
package so.contacts.hub.basefunction.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import so.contacts.hub.ContactsApp;

/**
 * Reads and writes values in the app's named preference files. Where a call takes a leading
 * boolean, true opens the file in multi-process mode so other processes see the change.
 */
public class PreferenceStore {

    /**
     * Holds no state; every operation is static, so the instance is only a handle.
     */
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(boolean multiProcess, String file) {
        return prefs(file, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(String file, int mode) {
        return ContactsApp.getAppContext().getSharedPreferences(file, mode);
    }

    public static String getString(boolean multiProcess, String file, String key, String def) {
        return prefs(multiProcess, file).getString(key, def);
    }

    public static void putString(boolean multiProcess, String file, String key, String value) {
        // apply returns before the disk write; a read straight after still sees the new value from
        // memory.
        prefs(multiProcess, file).edit().putString(key, value).apply();
    }

    public static void saveString(boolean multiProcess, String file, String key, String value) {
        putString(multiProcess, file, key, value);
    }

    public static void saveValue(boolean multiProcess, String file, String key, String value) {
        putString(multiProcess, file, key, value);
    }

    /**
     * Takes a raw Context mode, for callers needing one other than private or multi-process.
     */
    public static void putString(String file, String key, String value, int mode) {
        prefs(file, mode).edit().putString(key, value).apply();
    }

    public static void saveString(String file, String key, String value, int mode) {
        putString(file, key, value, mode);
    }

    public static Set<String> getStringSet(boolean multiProcess, String file, String key, Set<String> def) {
        return prefs(multiProcess, file).getStringSet(key, def);
    }

    public static void putStringSet(boolean multiProcess, String file, String key, Set<String> value) {
        prefs(multiProcess, file).edit().putStringSet(key, value).apply();
    }

    /**
     * The long, boolean and int methods always open the file in private mode.
     */
    public static long getLong(String file, String key, long def) {
        return prefs(false, file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(false, file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(false, file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(false, file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String file, String key, int value) {
        prefs(false, file).edit().putInt(key, value).apply();
    }

    /** The stored value, or def when there is none; the value must have def's type. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String file, String key, T def) {
        // The cast is unchecked, so a wrong type fails only where the caller uses the result: an
        // Integer stored under a key read with a String def throws ClassCastException at the
        // caller's assignment.
        Object value = prefs(false, file).getAll().get(key);
        return value != null ? (T) value : def;
    }

    /** The stored value of the given type, or null when there is none. */
    public static <T> T get(String file, String key, Class<T> type) {
        return getValue(file, key, type);
    }

    /** A missing Long reads 0 (its callers store times and unbox them); other missing values null. */
    public static <T> T getValue(String file, String key, Class<T> type) {
        Object value = prefs(false, file).getAll().get(key);
        // A missing key read as Long.class gives 0L and read as String.class gives null; a key
        // holding an Integer read as Long.class also gives 0L, since isInstance fails and the Long
        // fallback applies.
        return type.isInstance(value) ? type.cast(value) : type == Long.class ? type.cast(0L) : null;
    }

    /** Stores a Boolean, Integer, Long, Float or String (anything else as its string). */
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(false, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // String.valueOf turns null into the text "null", so a null value stores that string
            // instead of removing the key; a Double is likewise stored as its text.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putValue(String file, String key, Object value) {
        put(file, key, value);
    }

    public static void remove(String file, String key) {
        prefs(false, file).edit().remove(key).apply();
    }

    /**
     * Removes every key of the file; the file name itself stays usable.
     */
    public static void clear(String file) {
        prefs(false, file).edit().clear().apply();
    }
}
