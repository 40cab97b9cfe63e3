/*
 * Stores express courier companies and the user's parcel query history in two SQL tables, through
 * a database wrapper passed to the constructor and shared by all methods. The static methods
 * supply the CREATE TABLE statements. Queries turn cursor rows into beans through the read
 * helpers, and they build their filters with buildWhereClause from a tracking number and/or a
 * company code. Most read and write errors are logged or printed and then swallowed, so callers
 * get null, false or no change instead of an exception.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Pair;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.utils.PinyinHelper;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;

public class ExpressDb {

    private SqlDatabase database = null;

    /**
     * Keeps the wrapper that every query, insert and delete in this class goes through.
     */
    public ExpressDb(SqlDatabase database) {
        super();
        if (this.database == null) {
            this.database = database;
        }
    }

    /**
     * Company table: express_id is an autoincrement key, and the other columns are text. The
     * pinyin sort key that readCompany sets is not a column here.
     */
    public static String createExpressTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("yellow_page_express").append(" (");
        sb.append("express_id").append(" integer  PRIMARY KEY  autoincrement,");
        sb.append("express_name").append(" TEXT,");
        sb.append("express_py").append(" TEXT,");
        sb.append("express_logo").append(" TEXT,");
        sb.append("express_phone").append(" TEXT,");
        sb.append("express_code").append(" TEXT");

        sb.append(");");
        return sb.toString();
    }

    /**
     * Reads a company from the cursor's current row by looking up each column by name. The sort
     * key is computed from the name on each read rather than taken from express_py, which goes to
     * the pinyin field.
     */
    private ExpressCompanyTableBean readCompany(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("express_name"));
        String py = cursor.getString(cursor.getColumnIndex("express_py"));
        String logo = cursor.getString(cursor.getColumnIndex("express_logo"));
        String phone = cursor.getString(cursor.getColumnIndex("express_phone"));
        String code = cursor.getString(cursor.getColumnIndex("express_code"));

        ExpressCompanyTableBean company = new ExpressCompanyTableBean();
        company.setName(name);
        company.setPinyin(py);
        company.setLogo(logo);
        company.setPhone(phone);
        company.setCode(code);
        company.setSortKey(PinyinHelper.getInstance().toPinyin(name));

        return company;
    }


    /**
     * History table: nothing in the schema makes express_number unique, so
     * insertOrUpdateQueryHistory does the lookup that keeps one entry per number.
     */
    public static String createQueryHistoryTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("yellow_page_express_query_history").append(" (");
        sb.append("express_id").append(" integer  PRIMARY KEY  autoincrement,");
        sb.append("express_name").append(" TEXT,");
        sb.append("express_logo").append(" TEXT,");
        sb.append("express_code").append(" TEXT,");
        sb.append("express_number").append(" TEXT,");
        sb.append("express_status").append(" TEXT,");
        sb.append("express_details").append(" TEXT");

        sb.append(");");
        return sb.toString();
    }

    /**
     * Joins the non-empty criteria with "and", escaping each value as a quoted SQL literal. For
     * example, ("A1", "sf") gives express_number='A1' and express_code='sf'. Code alone gives only
     * the code test, and both empty gives an empty string.
     */
    private String buildWhereClause(String no, String code) {
        StringBuffer whereClause = new StringBuffer();
        if (!TextUtils.isEmpty(no)) {
            whereClause.append("express_number=" + DatabaseUtils.sqlEscapeString(no));
        }
        if (!TextUtils.isEmpty(code)) {
            if (whereClause.length() > 0) {
                whereClause.append(" and ");
            }
            whereClause.append("express_code=" + DatabaseUtils.sqlEscapeString(code));
        }
        return whereClause.toString();
    }

    /**
     * Reads one history row into a bean. Unlike readCompany, it computes no sort key.
     */
    private ExpressQueryHistoryTableBean readQueryHistory(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("express_name"));
        String logo = cursor.getString(cursor.getColumnIndex("express_logo"));
        String code = cursor.getString(cursor.getColumnIndex("express_code"));
        String no = cursor.getString(cursor.getColumnIndex("express_number"));
        String status = cursor.getString(cursor.getColumnIndex("express_status"));
        String details = cursor.getString(cursor.getColumnIndex("express_details"));

        ExpressQueryHistoryTableBean history = new ExpressQueryHistoryTableBean();
        history.setName(name);
        history.setLogo(logo);
        history.setCode(code);
        history.setNo(no);
        history.setDetails(details);
        history.setStatus(status);

        return history;
    }

    /**
     * 根据快递单号和公司编号查找查询历史记录
     */
    public List<ExpressQueryHistoryTableBean> findQueryHistory(String no, String code) {
        // Stays null if the query throws or returns no cursor; a query that matches no rows gives
        // an empty list.
        List<ExpressQueryHistoryTableBean> historyList = null;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "yellow_page_express_query_history",
                    null,
                    buildWhereClause(no, code),
                    null,
                    null,
                    null,
                    "express_id desc");

            if (cursor != null) {
                historyList = new ArrayList<ExpressQueryHistoryTableBean>();
                while (cursor.moveToNext()) {
                    historyList.add(readQueryHistory(cursor));
                }
            }
        } catch (Exception e) {
            AppLogger.info("ExpressDB", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return historyList;
    }

    /**
     * 根据公司Code查找公司
     */
    public ExpressCompanyTableBean findCompanyByCode(String code) {
        ExpressCompanyTableBean company = null;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "yellow_page_express",
                    null,
                    buildWhereClause(null, code),
                    null,
                    null,
                    null,
                    null);

            // Only the first matching row is read; if no row matches, null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                company = readCompany(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return company;
    }

    /**
     * A null or empty list returns before the transaction starts, so the stored companies are left
     * as they were.
     */
    public void insertCompanies(List<ExpressCompanyTableBean> expressList) {
        if (expressList == null || expressList.size() == 0) {
            return;
        }

        database.beginTransaction();
        try {
            // Deleting and reinserting inside one transaction makes the list a full replacement
            // rather than a merge.
            if (hasCompanies()) {
                clearCompanies();
            }
            for (ExpressCompanyTableBean company : expressList) {
                insertCompany(company);
            }
            // Reached only if every insert succeeded; if one throws, endTransaction runs without
            // this success mark.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.info("ExpressDB", "insertExpressList fail", e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes one row without a transaction of its own. The bean's sort key is not saved, because
     * readCompany rebuilds it from the name.
     */
    public void insertCompany(ExpressCompanyTableBean company) {
        ContentValues cv = new ContentValues();
        cv.put("express_name", company.getName());
        cv.put("express_py", company.getPinyin());
        cv.put("express_logo", company.getLogo());
        cv.put("express_phone", company.getPhone());
        cv.put("express_code", company.getCode());

        database.insert("yellow_page_express", null, cv);
    }

    /**
     * 插入或更新查询历史
     */
    public void insertOrUpdateQueryHistory(ExpressQueryHistoryTableBean history) {
        ContentValues cv = new ContentValues();
        cv.put("express_name", history.getName());
        cv.put("express_logo", history.getLogo());
        cv.put("express_code", history.getCode());
        cv.put("express_number", history.getNo());
        cv.put("express_status", history.getStatus());
        cv.put("express_details", history.getDetails());

        // Existing history is matched by number only, ignoring the code. A null result from a
        // failed lookup counts as no history and leads to an insert.
        List<ExpressQueryHistoryTableBean> existentHistory = findQueryHistory(history.getNo(), null);
        try {
            // 更新或插入
            if (existentHistory == null || existentHistory.isEmpty()) {
                database.insert("yellow_page_express_query_history", null, cv);
            } else {
                // The update is also keyed by number alone, so every row with this number is
                // overwritten, including its company code.
                database.update("yellow_page_express_query_history", cv, buildWhereClause(history.getNo(), null), null);
            }
        } catch (Exception e) {
            AppLogger.info("ExpressDB", "insertOrUpdateQueryHistory fail", e);
        }
    }

    /**
     * 删除查询历史
     */
    public void deleteQueryHistory(List<Pair<String, String>> candidates) {
        // Each pair is a (number, code) filter, and the filters are joined with "or". AND binds
        // tighter than OR in SQL, so ("A1","sf"),("B2",null) gives express_number='A1' and
        // express_code='sf' or express_number='B2'.
        StringBuffer whereClause = new StringBuffer();
        if (candidates != null) {
            for (Pair<String, String> cd : candidates) {
                whereClause.append(buildWhereClause(cd.first, cd.second));
                whereClause.append(" or ");
            }
            // Removes the trailing " or " that the loop adds after the last pair. A clause no
            // longer than that separator is left as it is.
            if (whereClause.length() > " or ".length()) {
                whereClause.delete(whereClause.length() - " or ".length(), whereClause.length());
            }
        }
        // With null or empty candidates, the delete is called with an empty selection.
        database.delete("yellow_page_express_query_history", whereClause.toString(), (String[]) null);
    }

    public void clearCompanies() {
        // The null selection applies the delete to the whole company table.
        database.delete("yellow_page_express", (String) null, (String[]) null);
    }

    public List<ExpressCompanyTableBean> getAllCompanies() {
        List<ExpressCompanyTableBean> companies = null;
        Cursor cursor = null;
        try {
            // Sorted by the stored pinyin column.
            cursor = database.query("yellow_page_express", null, null, null, null, null, "express_py");
            if (cursor != null && cursor.getCount() != 0) {
                companies = new ArrayList<ExpressCompanyTableBean>();
                while (cursor.moveToNext()) {
                    companies.add(readCompany(cursor));
                }
            } else {
                // An empty table or missing cursor falls back to the bundled static company list.
                // That list is returned as-is and not written into the table.
                companies = StaticDataLoader.loadExpressCompanies();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return companies;
    }

    public boolean hasCompanies() {
        boolean exist = false;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "yellow_page_express",
                    new String[]{"express_id"},
                    null,
                    null,
                    null,
                    null,
                    null
            );
            // Only the id column is requested, since only the row count matters. This is false if
            // the query throws.
            exist = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exist;
    }

    public List<ExpressQueryHistoryTableBean> getQueryHistory() {
        // With neither filter, buildWhereClause gives an empty selection, and the full history
        // comes back newest first.
        return findQueryHistory(null, null);
    }

}
