/*
 * Stores and reads message centre messages in one SQLite table through SqlDatabase. A row becomes
 * a PTMessageBean by building a JsonObject keyed by the bean's field names and letting the shared
 * Gson fill it, and a bean is written by reading the same keys back from Gson's JSON tree, so
 * field names and columns must change together. Queries return newest first by time. Inserts leave
 * the row id to the table's autoincrement, and updates find the row by the bean's id.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.database.SqlDatabase;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * The message center table. Rows map to PTMessageBean through its fields: id, msg_id, productType,
 * subject, digest, time, expand_param, status, content_type, view_status, end_time.
 */
public class MessageDao {

    private SqlDatabase database;

    public MessageDao(SqlDatabase database) {
        this.database = database;
    }

    /**
     * IF NOT EXISTS makes a repeat call harmless on an existing table, but it leaves an older
     * table's columns as they are.
     */
    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + MessageColumns.tableName + " (" + MessageColumns._ID
                + " INTEGER PRIMARY KEY autoincrement, " + MessageColumns.msgId + " TEXT, "
                + MessageColumns.productType + " INTEGER, " + MessageColumns.msgSubject + " TEXT, "
                + MessageColumns.msgDigest + " TEXT, " + MessageColumns.msgTime + " LONG, "
                + MessageColumns.msgExpandParam + " TEXT, " + MessageColumns.msgStatus + " INTEGER, "
                + MessageColumns.contentType + " TEXT, " + MessageColumns.viewStatus + " INTEGER, "
                + MessageColumns.endTime + " LONG);";
    }

    /** Newest first. */
    public List<PTMessageBean> queryMessagesByContentType(String contentType) {
        return queryMessages(MessageColumns.contentType + "=?", contentType);
    }

    /** The messages about one order: those whose expand param names its number; newest first. */
    public List<PTMessageBean> queryMessagesByOrderNo(String orderNo) {
        // The order number is wrapped in % wildcards, so a row matches when its expand_param text
        // contains the number anywhere; for orderNo 123 the pattern is %123%.
        return queryMessages(MessageColumns.msgExpandParam + " LIKE ?", "%" + orderNo + "%");
    }

    private List<PTMessageBean> queryMessages(String selection, String arg) {
        List<PTMessageBean> list = new ArrayList<PTMessageBean>();
        // A null column list returns every column, each read by name below; ordering on time
        // descending puts the newest message first.
        Cursor c = database.query(MessageColumns.tableName, null, selection, new String[] { arg }, null, null,
                MessageColumns.msgTime + " desc");
        try {
            while (c.moveToNext()) {
                // Gson fills private fields that have no setters (id, msg_id) from this object;
                // img_url and is_notify have no column, so they come back null and 0.
                JsonObject o = new JsonObject();
                o.addProperty("id", c.getLong(c.getColumnIndex(MessageColumns._ID)));
                o.addProperty("msg_id", c.getString(c.getColumnIndex(MessageColumns.msgId)));
                o.addProperty("productType", c.getInt(c.getColumnIndex(MessageColumns.productType)));
                o.addProperty("subject", c.getString(c.getColumnIndex(MessageColumns.msgSubject)));
                o.addProperty("digest", c.getString(c.getColumnIndex(MessageColumns.msgDigest)));
                o.addProperty("time", c.getLong(c.getColumnIndex(MessageColumns.msgTime)));
                o.addProperty("expand_param", c.getString(c.getColumnIndex(MessageColumns.msgExpandParam)));
                o.addProperty("status", c.getInt(c.getColumnIndex(MessageColumns.msgStatus)));
                o.addProperty("content_type", c.getString(c.getColumnIndex(MessageColumns.contentType)));
                o.addProperty("view_status", c.getInt(c.getColumnIndex(MessageColumns.viewStatus)));
                o.addProperty("end_time", c.getLong(c.getColumnIndex(MessageColumns.endTime)));
                list.add(TaskRunner.GSON.fromJson(o, PTMessageBean.class));
            }
        } finally {
            // Runs even when a row fails to convert, so the cursor is closed on every path.
            c.close();
        }
        return list;
    }

    public void insertMessage(PTMessageBean message) {
        // Gson leaves null fields out of the tree by default, which is why the string fields go
        // through text and are stored as null columns.
        JsonObject o = TaskRunner.GSON.toJsonTree(message).getAsJsonObject();
        ContentValues values = new ContentValues();
        values.put(MessageColumns.msgId, text(o, "msg_id"));
        values.put(MessageColumns.productType, o.has("productType") ? o.get("productType").getAsInt() : 0);
        values.put(MessageColumns.msgSubject, text(o, "subject"));
        values.put(MessageColumns.msgDigest, text(o, "digest"));
        values.put(MessageColumns.msgTime, o.has("time") ? o.get("time").getAsLong() : 0L);
        values.put(MessageColumns.msgExpandParam, text(o, "expand_param"));
        values.put(MessageColumns.msgStatus, o.has("status") ? o.get("status").getAsInt() : 0);
        values.put(MessageColumns.contentType, text(o, "content_type"));
        values.put(MessageColumns.viewStatus, o.has("view_status") ? o.get("view_status").getAsInt() : 0);
        values.put(MessageColumns.endTime, o.has("end_time") ? o.get("end_time").getAsLong() : 0L);
        // No id is put, so the table assigns the next autoincrement value; the bean passed in is
        // not given that id.
        database.insert(MessageColumns.tableName, null, values);
    }

    private static String text(JsonObject o, String name) {
        // Gives null for a key that is absent or holds JSON null, otherwise the value as text.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** Stores the message's status and view status (read, handled). */
    public void updateMessage(PTMessageBean message) {
        JsonObject o = TaskRunner.GSON.toJsonTree(message).getAsJsonObject();
        ContentValues values = new ContentValues();
        if (o.has("status")) {
            values.put(MessageColumns.msgStatus, o.get("status").getAsInt());
        }
        if (o.has("view_status")) {
            values.put(MessageColumns.viewStatus, o.get("view_status").getAsInt());
        }
        // The bean's id selects the row, so only a message read back from the table updates
        // anything; autoincrement ids start at 1, and a bean with id 0 matches no row.
        database.update(MessageColumns.tableName, values, MessageColumns._ID + "=?",
                new String[] { String.valueOf(o.get("id").getAsLong()) });
    }
}
