/*
 * Data access over the shared SqlDatabase for several tables. It supplies the create statements
 * for the yellow page tables; stores user habits per token and type with an upload flag, read back
 * with queryPendingUserHabits and cleared with flushUserHabits; keeps habit data whose isupload
 * goes from 0 to 1 through finishHabitDataSync; holds integer values by key; and keeps yellow page
 * items as their Gson JSON, one row per name.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.HabitDataItem;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.search.bean.ItemBean;

/**
 * The yellow page items, the user's habits (waiting for upload) and the synced habit data.
 */
public class CoreDao {

    /**
     * Key under which a habit version can be stored with saveIntValue.
     */
    public static final String HABIT_VERSION_KEY = "habit_version";

    private static final String ITEM_TABLE = "yellow_page_item";
    private static final String USER_HABIT_TABLE = "yellow_user_habit";
    private static final String HABIT_DATA_TABLE = "yellow_habit_data";
    /**
     * Its key column is UNIQUE, which is why saveIntValue deletes before inserting.
     */
    private static final String VALUE_TABLE = "yellow_key_value";

    private SqlDatabase database;

    public CoreDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createItemTableSql() {
        // Besides the fixed columns, the item table gets the extra columns named in DbColumns;
        // rows written by insertItems fill only name, category_id and content.
        return "CREATE TABLE IF NOT EXISTS " + ITEM_TABLE + " (_id INTEGER PRIMARY KEY autoincrement,"
                + " item_id LONG, category_id LONG, name TEXT, content TEXT, remind_code INTEGER, "
                + DbColumns.TEXT_COLUMN_V155 + " TEXT, " + DbColumns.TEXT_COLUMN_V159_FIRST + " TEXT, "
                + DbColumns.TEXT_COLUMN_V159_SECOND + " TEXT, " + DbColumns.TEXT_COLUMN_V159_THIRD + " TEXT, "
                + DbColumns.LONG_COLUMN_V159 + " LONG, " + DbColumns.LONG_COLUMN_V161 + " LONG, "
                + DbColumns.LONG_COLUMN_V173 + " LONG, " + DbColumns.TEXT_COLUMN_V175_FIRST + " TEXT, "
                + DbColumns.TEXT_COLUMN_V175_SECOND + " TEXT);";
    }

    public static String createCategoryTableSql() {
        return "CREATE TABLE IF NOT EXISTS yellow_page_category (_id INTEGER PRIMARY KEY autoincrement,"
                + " category_id LONG, parent_id LONG, name TEXT, icon TEXT, sort INTEGER, icon_logo TEXT,"
                + " last_sort INTEGER, remind_code INTEGER, editype TEXT, change_type INTEGER,"
                + " old_parent_id INTEGER, hot_sort INTEGER, hot_icon TEXT);";
    }

    public static String createSqlV113() {
        return "CREATE TABLE IF NOT EXISTS yellow_item_collect (_id INTEGER PRIMARY KEY autoincrement,"
                + " item_id LONG, name TEXT, content TEXT, m_time LONG, data_type INTEGER);";
    }

    public static String createSqlV116() {
        return "CREATE TABLE IF NOT EXISTS " + USER_HABIT_TABLE + " (_id INTEGER PRIMARY KEY autoincrement,"
                + " token TEXT, content TEXT, type INTEGER, is_need_upload INTEGER);";
    }

    public static String createSqlV129() {
        return "CREATE TABLE IF NOT EXISTS " + VALUE_TABLE + " (_id INTEGER PRIMARY KEY autoincrement,"
                + " key TEXT UNIQUE, value INTEGER);";
    }

    public static String createExtraSqlV129() {
        return "CREATE TABLE IF NOT EXISTS yellow_habit_data_version (_id INTEGER PRIMARY KEY autoincrement,"
                + " version INTEGER);";
    }

    public static String createSqlV133() {
        return "CREATE TABLE IF NOT EXISTS yellow_remind (_id INTEGER PRIMARY KEY autoincrement,"
                + " remind_code INTEGER, content TEXT, m_time LONG);";
    }

    public static String createSqlV139() {
        return "CREATE TABLE IF NOT EXISTS yellow_search_history (_id INTEGER PRIMARY KEY autoincrement,"
                + " keyword TEXT, m_time LONG);";
    }

    public static String createSqlV150() {
        return "CREATE TABLE IF NOT EXISTS yellow_service_history (_id INTEGER PRIMARY KEY autoincrement,"
                + " service_id LONG, name TEXT, m_time LONG);";
    }

    public static String createSqlV153() {
        return "CREATE TABLE IF NOT EXISTS yellow_order_cache (_id INTEGER PRIMARY KEY autoincrement,"
                + " order_no TEXT, content TEXT, m_time LONG);";
    }

    public static String createSqlV158() {
        return "CREATE TABLE IF NOT EXISTS yellow_content_cache (_id INTEGER PRIMARY KEY autoincrement,"
                + " content_key TEXT, content TEXT, m_time LONG);";
    }

    /** A user's habit of one type is kept once per token: the new content replaces the old. */
    public void insertUserHabit(UserHabitItem item) {
        // Delete then insert keeps one row per token and type without a unique constraint; the two
        // steps are not wrapped in a transaction.
        database.delete(USER_HABIT_TABLE, "token=? AND type=?", new String[] { item.token, String.valueOf(item.type) });
        ContentValues values = new ContentValues();
        values.put("token", item.token);
        values.put("content", item.content);
        values.put("type", item.type);
        values.put("is_need_upload", item.isNeedUploadFlag);
        database.insert(USER_HABIT_TABLE, null, values);
    }

    public String queryUserHabitContent(String token, int type) {
        // String.valueOf turns a null token into the text "null", so a null token matches only
        // rows stored with that text.
        Cursor c = database.query(USER_HABIT_TABLE, new String[] { "content" }, "token=? AND type=?",
                new String[] { String.valueOf(token), String.valueOf(type) }, null, null, null);
        try {
            // Returns the first matching row's content, or null when there is none.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public List<UserHabitItem> queryPendingUserHabits() {
        Cursor c = database.query(USER_HABIT_TABLE, null, "is_need_upload=?",
                new String[] { String.valueOf(UserHabitItem.NEED_UPLOAD) }, null, null, "_id");
        List<UserHabitItem> list = new ArrayList<UserHabitItem>();
        try {
            while (c.moveToNext()) {
                list.add(new UserHabitItem(c.getString(c.getColumnIndex("token")), c.getString(c.getColumnIndex("content")),
                        c.getInt(c.getColumnIndex("type")), c.getInt(c.getColumnIndex("is_need_upload"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** After an upload: nothing is pending any more. */
    public void flushUserHabits() {
        ContentValues values = new ContentValues();
        values.put("is_need_upload", UserHabitItem.NOT_NEED_UPLOAD);
        // A null where clause updates every row, including ones added after the pending list was
        // read.
        database.update(USER_HABIT_TABLE, values, null, null);
    }

    public void deleteUserHabitByType(int type) {
        database.delete(USER_HABIT_TABLE, "type=?", new String[] { String.valueOf(type) });
    }

    public void saveIntValue(String key, int value) {
        // Inserting an existing key would break the UNIQUE constraint, so the old row is removed
        // first.
        database.delete(VALUE_TABLE, "key=?", new String[] { key });
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        database.insert(VALUE_TABLE, null, values);
    }

    public void insertHabitData(HabitDataItem item) {
        ContentValues values = new ContentValues();
        values.put("source_type", item.getSource_type());
        values.put("content_type", item.getContent_type());
        values.put("content_data", item.getContent_data());
        // Stores 0, meaning not uploaded, unless setIsupload was called with another value.
        values.put("isupload", item.getIsupload());
        database.insert(HABIT_DATA_TABLE, null, values);
    }

    /** The items not yet sent to the server. */
    public List<HabitDataItem> queryHabitDataItems() {
        return readHabitData("isupload=?", new String[] { "0" });
    }

    /** The server's list has been stored: the items sent before are done. */
    public void finishHabitDataSync() {
        ContentValues values = new ContentValues();
        values.put("isupload", 1);
        // Only rows still at 0 are marked as uploaded; rows already at 1 are left as they are.
        database.update(HABIT_DATA_TABLE, values, "isupload=?", new String[] { "0" });
    }

    /**
     * The items of one source type (category), optionally only those whose data equals value;
     * isCompress keeps one item per data value.
     */
    public List<HabitDataItem> queryHabitData(String value, String category, boolean isCompress) {
        // A null value selects every item of the category; otherwise only items whose content_data
        // equals value.
        List<HabitDataItem> all = value == null
                ? readHabitData("source_type=?", new String[] { category })
                : readHabitData("source_type=? AND content_data=?", new String[] { category, value });
        if (!isCompress) {
            return all;
        }
        List<HabitDataItem> list = new ArrayList<HabitDataItem>();
        List<String> seen = new ArrayList<String>();
        for (HabitDataItem item : all) {
            // readHabitData returns newest first, so the newest item of each data value is kept;
            // rows A1, B, A2 read as A2, B, A1 and compress to A2, B.
            if (!seen.contains(item.getContent_data())) {
                seen.add(item.getContent_data());
                list.add(item);
            }
        }
        return list;
    }

    private List<HabitDataItem> readHabitData(String selection, String[] args) {
        // "_id desc" puts the most recently inserted rows first.
        Cursor c = database.query(HABIT_DATA_TABLE, null, selection, args, null, null, "_id desc");
        List<HabitDataItem> list = new ArrayList<HabitDataItem>();
        try {
            while (c.moveToNext()) {
                HabitDataItem item = new HabitDataItem(c.getString(c.getColumnIndex("source_type")),
                        c.getString(c.getColumnIndex("content_type")), c.getString(c.getColumnIndex("content_data")));
                item.setIsupload(c.getInt(c.getColumnIndex("isupload")));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Items are stored as their JSON in the content column, keyed by name and category; a newer item replaces one of its name. */
    public void insertItems(List<ItemBean> items) {
        database.beginTransaction();
        try {
            for (ItemBean item : items) {
                // category_id is read from the Gson tree of the item, and written only when that
                // tree has it; otherwise the column stays null.
                JsonObject o = TaskRunner.GSON.toJsonTree(item).getAsJsonObject();
                ContentValues values = new ContentValues();
                values.put("name", item.getName());
                if (o.has("category_id")) {
                    values.put("category_id", o.get("category_id").getAsLong());
                }
                values.put("content", o.toString());
                // Deleting by name first keeps one row per name, so a later item replaces an
                // earlier one of the same name, also within the same list.
                database.delete(ITEM_TABLE, "name=?", new String[] { item.getName() });
                database.insert(ITEM_TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, as after an exception, endTransaction rolls back
            // every insert and delete of the list.
            database.endTransaction();
        }
    }

    public List<ItemBean> getItemsByCategoryId(long categoryId) {
        return readItems("category_id=?", new String[] { String.valueOf(categoryId) });
    }

    public ItemBean queryItemBean(String name) {
        List<ItemBean> items = readItems("name=?", new String[] { name });
        // When several rows share a name, the first one the query returns is used.
        return items.isEmpty() ? null : items.get(0);
    }

    private List<ItemBean> readItems(String selection, String[] args) {
        Cursor c = database.query(ITEM_TABLE, new String[] { "content" }, selection, args, null, null, null);
        List<ItemBean> list = new ArrayList<ItemBean>();
        try {
            while (c.moveToNext()) {
                // Each row's content is parsed back into an ItemBean with the same Gson instance
                // that wrote it.
                list.add(TaskRunner.GSON.fromJson(c.getString(0), ItemBean.class));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
