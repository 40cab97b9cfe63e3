/*
 * Stores train ticket cities as (city_index, name) rows; all rows that share an index belong to
 * one city. insertCities rewrites the whole table in one transaction and numbers the groups by
 * their position. indexOfCity maps any stored name to its index, and getCityNames returns every
 * name for that index, so together they lead from a station name to all of its city's names.
 * hasData reports whether any row exists.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The train ticket cities: each city index holds one or more names (the city and its stations).
 */
public class TrainTicketDao {

    private static final String TABLE = "yellow_train_ticket";

    private SqlDatabase database;

    public TrainTicketDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY autoincrement,"
                + " city_index INTEGER, name TEXT, pinyin TEXT);";
    }

    /** The index of the city with this name, or -1. */
    public int indexOfCity(String name) {
        // When a name is stored under several indexes, the query sets no order, so SQLite decides
        // which row comes first.
        Cursor c = database.query(TABLE, new String[] { "city_index" }, "name=?", new String[] { name }, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    public List<String> getCityNames(int index) {
        // Ordering by _id returns names in the order insertCities added them, so the group's first
        // entry comes first.
        Cursor c = database.query(TABLE, new String[] { "name" }, "city_index=?", new String[] { String.valueOf(index) }, null, null, "_id");
        List<String> names = new ArrayList<String>();
        try {
            // Returns an empty list, not null, when no row has this index.
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }

    public boolean hasData() {
        Cursor c = database.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
        try {
            // False for an empty table; every _id is fetched only to be counted.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /** Replaces the table: each group is a city and its stations, its position the city index. */
    public void insertCities(List<List<String>> groups) {
        // Null or empty input returns before the delete, so the old rows stay.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so an exception midway leaves the
            // previous table in place.
            database.delete(TABLE, null, null);
            // Example: [[Beijing, Beijing South], [Shanghai]] gives the rows (0, Beijing), (0,
            // Beijing South) and (1, Shanghai).
            for (int i = 0; i < groups.size(); i++) {
                for (String name : groups.get(i)) {
                    ContentValues values = new ContentValues();
                    values.put("city_index", i);
                    values.put("name", name);
                    database.insert(TABLE, null, values);
                }
            }
            // Reached only after every insert; an exception skips it, and endTransaction then
            // rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
