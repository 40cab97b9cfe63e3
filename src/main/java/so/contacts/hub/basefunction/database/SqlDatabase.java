/*
 * Wraps an SQLiteOpenHelper and forwards queries, writes and transaction calls to the helper's
 * writable database, fetching it again on every call. Transactions still span calls because the
 * helper returns the same open database until it is closed. Android transactions belong to the
 * calling thread, so beginTransaction, setTransactionSuccessful and endTransaction must run on one
 * thread, in that order.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The handle the DAOs work through: each call opens the helper's writable database.
 */
public class SqlDatabase {

    private final SQLiteOpenHelper helper;

    private SqlDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Each call makes a new wrapper; wrappers around the same helper share its database.
     */
    public static SqlDatabase obtain(SQLiteOpenHelper helper) {
        return new SqlDatabase(helper);
    }

    private SQLiteDatabase db() {
        // The first call can run the helper's onCreate or onUpgrade, so it may be slow.
        return helper.getWritableDatabase();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        // Without an earlier setTransactionSuccessful, this rolls back every change made since
        // beginTransaction.
        db().endTransaction();
    }
}
