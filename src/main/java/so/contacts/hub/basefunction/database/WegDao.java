/*
 * Keeps yellow_weg rows of utility type, city, company and product id, and maps them to and from
 * WaterElectricityGasBean. insertAll replaces every row in one transaction. All three public reads
 * go through one private query that reads the four columns in _id order, which is insertion order.
 * A read with no match returns an empty list, except queryByProductId, which returns null, so its
 * callers must check for null.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.services.charge.water.electricity.gas.bean.WaterElectricityGasBean;

/**
 * The water, electricity and gas companies of each city (table yellow_weg).
 */
public class WegDao {

    private static final String TABLE = "yellow_weg";

    private SqlDatabase database;

    public WegDao(SqlDatabase database) {
        this.database = database;
    }

    public boolean hasData() {
        Cursor c = database.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
        try {
            // True as soon as the table holds one row.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /** Replaces the table with the list; a null or empty list keeps the old rows. */
    public void insertAll(List<WaterElectricityGasBean> list) {
        // This check runs before the delete, so passing nothing cannot wipe the table.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The delete and all inserts form one transaction: an exception before
        // setTransactionSuccessful makes endTransaction roll back, and the old rows remain.
        database.beginTransaction();
        try {
            database.delete(TABLE, null, null);
            for (WaterElectricityGasBean bean : list) {
                ContentValues values = new ContentValues();
                // These keys must match the yellow_weg columns in ExtraTableSql.createSqlV138.
                values.put("weg_type", bean.getWeg_type());
                values.put("city", bean.getCity());
                values.put("company", bean.getCompany());
                values.put("product_id", bean.getProduct_id());
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<WaterElectricityGasBean> queryAll() {
        // A null selection and null arguments select every row.
        return query(null, null);
    }

    public List<WaterElectricityGasBean> queryByCity(int wegType, String city) {
        // wegType is bound as text; SQLite converts "1" to 1 when comparing it with the INTEGER
        // weg_type column. city must not be null, because Android rejects a null selection
        // argument with IllegalArgumentException.
        return query("weg_type=? AND city=?", new String[] { String.valueOf(wegType), city });
    }

    /** The rows of this product, or null when there are none. */
    public List<WaterElectricityGasBean> queryByProductId(String productId) {
        List<WaterElectricityGasBean> list = query("product_id=?", new String[] { productId });
        // An empty result becomes null here, so callers get either rows or null, never an empty
        // list.
        return list.isEmpty() ? null : list;
    }

    private List<WaterElectricityGasBean> query(String selection, String[] args) {
        List<WaterElectricityGasBean> list = new ArrayList<WaterElectricityGasBean>();
        // The order of this projection sets the indexes 0 to 3 read below; ordering by _id keeps
        // insertion order.
        Cursor c = database.query(TABLE, new String[] { "weg_type", "city", "company", "product_id" }, selection, args, null, null, "_id");
        try {
            // An empty cursor leaves the list empty rather than null.
            while (c.moveToNext()) {
                WaterElectricityGasBean bean = new WaterElectricityGasBean();
                bean.setWeg_type(c.getInt(0));
                bean.setCity(c.getString(1));
                bean.setCompany(c.getString(2));
                bean.setProduct_id(c.getString(3));
                list.add(bean);
            }
        } finally {
            // Closed in finally, so a read error still releases the cursor.
            c.close();
        }
        return list;
    }
}
