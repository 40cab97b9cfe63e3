/*
 * Reads and replaces the yellow_citylist table through the shared SqlDatabase. hasData tells
 * whether any city row exists; insertCities swaps the whole table for a new list inside one
 * transaction.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import so.contacts.hub.basefunction.city.bean.City;

/**
 * The city list fetched with the static data (table yellow_citylist).
 */
public class CityDao {

    private static final String TABLE = "yellow_citylist";

    private SqlDatabase database;

    public CityDao(SqlDatabase database) {
        this.database = database;
    }

    public boolean hasData() {
        Cursor c = database.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
        try {
            // Only the row count is needed, so the query fetches just the _id column.
            return c.getCount() > 0;
        } finally {
            // The cursor is closed in finally, also when getCount throws.
            c.close();
        }
    }

    /** Replaces the table with the list; a null or empty list keeps the old rows. */
    public void insertCities(List<City> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        // Delete and inserts share one transaction: if any step throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back, leaving the old cities in place.
        database.beginTransaction();
        try {
            database.delete(TABLE, null, null);
            for (City city : cities) {
                ContentValues values = new ContentValues();
                values.put("city_id", city.getCityId());
                values.put("city_name", city.getCityName());
                values.put("city_pinyin", city.getCityPY());
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is ended even after an exception.
            database.endTransaction();
        }
    }
}
