/*
 * Reads and writes FlightCity rows in a single flight_city table on a shared SqlDatabase.
 * createTableSql supplies the DDL for whoever creates the schema, and insertCities replaces the
 * whole table contents inside one transaction. queryCitiesByType and hasCity filter by city_type.
 * Every read closes its cursor before returning, and queryCitiesByType hands its cursor to
 * parseCities, which maps rows to beans and closes it.
 */
package so.contacts.hub.services.flight.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.database.SqlDatabase;
import so.contacts.hub.services.flight.bean.FlightCity;

/**
 * 机票数据库访问对象
 */
public class FlightCityDao {

    private SqlDatabase database = null;

    public FlightCityDao(SqlDatabase database) {
        if (this.database == null) {
            this.database = database;
        }
    }

    /**
     * IF NOT EXISTS lets the statement run on every schema setup without failing when the table
     * already exists; _id autoincrements and the other three text columns mirror FlightCity's
     * fields.
     */
    public static String createTableSql() {

        StringBuilder ddlStatement = new StringBuilder();
        ddlStatement.append("CREATE TABLE IF NOT EXISTS ").append("flight_city").append(" (");
        ddlStatement.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        ddlStatement.append("city_name").append(" TEXT,");
        ddlStatement.append("city_pinyin").append(" TEXT,");
        ddlStatement.append("city_type").append(" TEXT");
        ddlStatement.append(");");
        return ddlStatement.toString();
    }

    /**
     * Turns each remaining cursor row into a FlightCity by column name and closes the cursor in
     * every case. Returns null, not an empty list, when the cursor is null or has no rows; if
     * reading throws midway, the exception is printed and the rows read so far are returned.
     */
    private List<FlightCity> parseCities(Cursor cursor) {
        List<FlightCity> beanList = null;
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            beanList = new ArrayList<FlightCity>();

            while (cursor.moveToNext()) {
                String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
                String pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                String type = cursor.getString(cursor.getColumnIndex("city_type"));

                FlightCity bean = new FlightCity();
                bean.setName(cityName);
                bean.setPinyin(pinyin);
                bean.setType(type);

                beanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Matches city_type through a bound argument. Because parseCities returns null for zero rows,
     * callers get null rather than an empty list when nothing matches; the initial empty list is
     * overwritten.
     */
    public List<FlightCity> queryCitiesByType(String type) {
        List<FlightCity> beanList = new ArrayList<FlightCity>();

        String selection = "city_type=?";
        String selectionArgs[] = new String[] {
            type
        };
        Cursor cursor = database.query("flight_city", null, selection, selectionArgs, null, null, null);
        beanList = parseCities(cursor);
        return beanList;
    }

    /**
     * A null or empty list returns at once and leaves existing rows untouched. Otherwise old rows
     * of every type are deleted and each bean is inserted in list order within one transaction.
     * Any exception is logged and swallowed, so callers cannot tell whether the write succeeded.
     */
    public void insertCities(List<FlightCity> beanList) {

        if (beanList == null || beanList.size() == 0) {
            return;
        }
        database.beginTransaction();
        try {

            if (this.hasCities()) {
                this.clearCities();
            }

            for (int i = 0; i < beanList.size(); i++) {
                FlightCity bean = beanList.get(i);
                ContentValues values = new ContentValues();
                values.put("city_name", bean.getName());
                values.put("city_pinyin", bean.getPinyin());
                values.put("city_type", bean.getType());
                database.insert("flight_city", null, values);
            }

            // Skipped when the delete or any insert throws, so endTransaction in finally then ends
            // the transaction without it being marked successful.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.error("QunarFlightDB", "insertFlightCity fail ", e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * True when the table holds at least one row of any type; a query failure is printed and
     * reported as false.
     */
    public boolean hasCities() {
        Cursor cursor = null;
        try {
            cursor = database.query("flight_city", null, null, null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Looks for a city of type "0" with exactly this name. Unlike hasCities it catches nothing, so
     * a query exception reaches the caller, though the cursor is still closed.
     */
    public boolean hasCity(String cityName) {
        Cursor cursor = null;
        try {
            String selection = "city_type=? AND city_name=?";
            String selectionArgs[] = new String[] {
                    "0", cityName
            };
            cursor = database.query("flight_city", null, selection, selectionArgs, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                AppLogger.debug("TEST", "count:" + cursor.getCount() + "name:" + cursor.getColumnName(0));
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null where clause deletes every row regardless of type.
     */
    public void clearCities() {
        database.delete("flight_city", null, null);
    }
}
