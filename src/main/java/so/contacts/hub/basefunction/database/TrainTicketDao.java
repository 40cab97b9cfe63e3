package so.contacts.hub.basefunction.database;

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
        Cursor c = database.query(TABLE, new String[] { "city_index" }, "name=?", new String[] { name }, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    public List<String> getCityNames(int index) {
        Cursor c = database.query(TABLE, new String[] { "name" }, "city_index=?", new String[] { String.valueOf(index) }, null, null, "_id");
        List<String> names = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }
}
