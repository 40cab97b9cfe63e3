/*
 * Stores Voucher records in a SQLite table named coupon through a SqlDatabase handle and reads
 * them back. createTableSql defines the columns; readVoucher and toContentValues map a Voucher to
 * and from a row using the same literal column names. Reads filter by scope, status or id and
 * close their cursor in a finally block. saveVouchers runs saveOrUpdateVoucher for each voucher
 * inside one transaction; saveOrUpdateVoucher looks the voucher up by its id column, then updates
 * or inserts. getLatestAllotTime and getLatestMTime return the newest timestamp, or 0 when no row
 * exists.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

public class CouponDb {
    /**
     * Database handle shared by every method; it is set once by the constructor.
     */
    private SqlDatabase db;

    public CouponDb(SqlDatabase db) {
        this.db = db;
    }

    /**
     * Column names here must match the strings used in readVoucher, toContentValues and the
     * selections, including the spelling minCounsume. IF NOT EXISTS means running this again
     * leaves an existing table and its rows as they are.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append("coupon").append(" (");
        // _ID is only a local row key; vouchers are matched through the separate id column.
        sb.append(BaseColumns._ID).append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("id").append(" LONG,");
        sb.append("name").append(" TEXT,");
        sb.append("remark").append(" TEXT,");
        sb.append("bizType").append(" INTEGER,");
        sb.append("amount").append(" LONG,");
        sb.append("minCounsume").append(" LONG,");
        sb.append("clickAction").append(" TEXT,");
        sb.append("status").append(" INTEGER,");
        sb.append("isMutex").append(" INTEGER,");
        sb.append("scope").append(" TEXT,");
        sb.append("startTime").append(" LONG,");
        sb.append("endTime").append(" LONG,");
        sb.append("isDel").append(" INTEGER,");
        sb.append("allotTime").append(" LONG,");
        sb.append("mTime").append(" LONG,");
        sb.append("icon").append(" TEXT,");
        sb.append("activityName").append(" TEXT,");
        sb.append("consumeRemark").append(" TEXT");
        sb.append(");");

        return sb.toString();
    }

    /**
     * Maps the row the cursor is on now, without moving the cursor, and returns null for a null
     * cursor or one past its last row.
     */
    private Voucher readVoucher(Cursor cursor) {
        Voucher voucher = null;
        if (cursor != null && !cursor.isAfterLast()) {
            voucher = new Voucher();
            voucher.setId(cursor.getLong(cursor.getColumnIndex("id")));
            voucher.setName(cursor.getString(cursor.getColumnIndex("name")));
            voucher.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            voucher.setBizType(cursor.getInt(cursor.getColumnIndex("bizType")));
            voucher.setAmount(cursor.getLong(cursor.getColumnIndex("amount")));
            voucher.setMinConsume(cursor.getLong(cursor.getColumnIndex("minCounsume")));
            voucher.setClickAction(cursor.getString(cursor.getColumnIndex("clickAction")));
            voucher.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            voucher.setIsMutex(cursor.getInt(cursor.getColumnIndex("isMutex")));
            voucher.setScope(cursor.getString(cursor.getColumnIndex("scope")));
            voucher.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            voucher.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
            voucher.setIsDel(cursor.getInt(cursor.getColumnIndex("isDel")));
            voucher.setAllotTime(cursor.getLong(cursor.getColumnIndex("allotTime")));
            voucher.setmTime(cursor.getLong(cursor.getColumnIndex("mTime")));
            voucher.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            voucher.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
            voucher.setConsumeRemark(cursor.getString(cursor.getColumnIndex("consumeRemark")));
        }
        return voucher;
    }

    /**
     * Puts every field, id included, so an update through these values rewrites all columns of the
     * matched rows.
     */
    private ContentValues toContentValues(Voucher voucher) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", voucher.getId());
        contentValues.put("name", voucher.getName());
        contentValues.put("remark", voucher.getRemark());
        contentValues.put("bizType", voucher.getBizType());
        contentValues.put("amount", voucher.getAmount());
        contentValues.put("minCounsume", voucher.getMinConsume());
        contentValues.put("clickAction", voucher.getClickAction());
        contentValues.put("status", voucher.getStatus());
        contentValues.put("isMutex", voucher.getIsMutex());
        contentValues.put("scope", voucher.getScope());
        contentValues.put("startTime", voucher.getStartTime());
        contentValues.put("endTime", voucher.getEndTime());
        contentValues.put("isDel", voucher.getIsDel());
        contentValues.put("allotTime", voucher.getAllotTime());
        contentValues.put("mTime", voucher.getmTime());
        contentValues.put("icon", voucher.getIcon());
        contentValues.put("activityName", voucher.getActivityName());
        contentValues.put("consumeRemark", voucher.getConsumeRemark());
        return contentValues;
    }


    /**
     * With voucherType 0 the selection reads scope = '<scope value>' and status = 0. Rows come
     * back largest amount first. Nothing is caught here, so a query failure reaches the caller
     * after the cursor is closed.
     */
    public List<Voucher> getVouchersByScope(Voucher.VoucherScope scope, int voucherType) {
        List<Voucher> vouchers = new ArrayList<Voucher>();
        Cursor cursor = null;
        StringBuilder selection = new StringBuilder();
        selection.append("scope").append(" = '").append(scope.value()).append("'");
        // -1 means any status
        if (voucherType != -1) {
            selection.append(" and ").append("status").append(" = ").append(voucherType);
        }
        try {
            cursor = db.query("coupon", null, selection.toString(), null, null, null, "amount desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Voucher voucher = readVoucher(cursor);
                    if (voucher != null) {
                        vouchers.add(voucher);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vouchers;
    }

    /**
     * isAva true selects status 0; false selects any status above 0, such as the 2 set by
     * expireVouchersBefore. Rows are ordered newest allotTime first. On failure the error is
     * logged and the vouchers read so far are returned.
     */
    public List<Voucher> getVoucherList(boolean isAva) {
        List<Voucher> list = new ArrayList<Voucher>();
        Cursor cursor = null;
        StringBuilder selection = new StringBuilder();
        if (isAva) {
            selection.append("status").append(" = ").append(0);
        } else {
            selection.append("status").append(" > ").append(0);
        }
        try {
            cursor = db.query("coupon", null, selection.toString(), null, null, null, "allotTime desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(readVoucher(cursor));
                }
            }
        } catch (Exception e) {
            AppLogger.info("CouponDB", "getVoucherList fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets status 2 on every row with endTime strictly below time, whatever its current status.
     * With time 1000, a row ending at 999 changes and one ending at 1000 does not.
     */
    public void expireVouchersBefore(long time) {
        StringBuilder selection = new StringBuilder();
        selection.append("endTime").append(" < ").append(time);
        ContentValues values = new ContentValues();
        values.put("status", 2);
        try {
            db.update("coupon", values, selection.toString(), null);
        } catch (Exception e) {
            AppLogger.info("CouponDB", "updateDiscountVoucher fail", e);
        }
    }

    /**
     * A null list does nothing. setTransactionSuccessful runs only if the loop finishes, so an
     * exception that escapes saveOrUpdateVoucher leaves the transaction unmarked; it is logged,
     * and endTransaction still runs.
     */
    public void saveVouchers(List<Voucher> list) {
        if (list != null) {
            db.beginTransaction();
            try {
                for (Voucher v : list) {
                    saveOrUpdateVoucher(v);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.warn("CouponDB", "catch Exception throw by batchInsert!", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Inserts without checking for an existing row that has the same id; saveOrUpdateVoucher does
     * that check first.
     */
    public void insertVoucher(Voucher voucher) {
        ContentValues values = toContentValues(voucher);
        values.put("id", voucher.getId());
        try {
            db.insert("coupon", null, values);
        } catch (Exception e) {
            AppLogger.info("CouponDB", "insertDiscountVoucher fail", e);
        }
    }

    /**
     * The query has no filter and sorts by allotTime descending, so the first row holds the
     * largest allotTime; the result stays 0 when the table has no rows.
     */
    public long getLatestAllotTime() {
        long time = 0;
        Cursor cursor = null;
        StringBuilder selection = new StringBuilder();
        try {
            cursor = db.query("coupon", null, selection.toString(), null, null, null, "allotTime desc");
            if (cursor != null && cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("allotTime"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }
    /**
     * Returns the first row whose id column equals couponid, or null when none matches.
     */
    public Voucher getVoucherById(long couponid){
        Voucher voucher =null;
        StringBuilder selection = new StringBuilder();
        selection.append("id").append(" = ").append(couponid);
        AppLogger.debug("TESTDEV","ID:"+couponid);
        Cursor cursor = null;

        try {
            cursor = db.query("coupon", null, selection.toString(), null, null, null, null);
            if(cursor!=null&&cursor.moveToFirst()){
               voucher =readVoucher(cursor);
            }

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return voucher;


    }
    /**
     * True when at least one row has this voucher's id. The voucher must be non-null, since getId
     * is called on it.
     */
    public boolean hasVoucher(Voucher voucher) {
        boolean hasData = false;
        Cursor cursor = null;
        try {
            cursor = db.query("coupon", null, "id" + "=" + voucher.getId(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                hasData = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasData;
    }

    /**
     * Returns the largest mTime in the table, or 0 when it has no rows.
     */
    public long getLatestMTime() {
        long time = 0;
        Cursor cursor = null;
        try {
            cursor = db.query("coupon", null, null, null, null, null, "mTime desc");
            if (cursor != null && cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("mTime"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * The lookup and the write are separate calls; saveVouchers puts each pair inside its
     * transaction.
     */
    public void saveOrUpdateVoucher(Voucher voucher) {
        if (hasVoucher(voucher)) {
            updateVoucher(voucher);
        } else {
            insertVoucher(voucher);
        }
    }

    /**
     * Deletes every row. A failure is only logged.
     */
    public void clearVouchers() {
        try {
            db.delete("coupon", null, null);
        } catch (Exception e) {
            AppLogger.info("CouponDB", "clearDiscountVoucher fail", e);
        }
    }


    /**
     * Rewrites all columns of every row whose id column equals the voucher's id; if none match,
     * nothing changes.
     */
    public void updateVoucher(Voucher voucherInfo) {
        ContentValues values = toContentValues(voucherInfo);
        try {
            db.update("coupon", values, "id" + "=" + voucherInfo.getId(), null);
        } catch (Exception e) {
            AppLogger.info("CouponDB", "updateDiscountVoucher fail", e);
        }
    }


}
