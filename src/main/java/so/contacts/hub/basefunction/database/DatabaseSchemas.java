/*
 * Builds the CREATE TABLE statements for the active_egg and discount_voucher tables as plain SQL
 * strings. Each method appends one column name and type per line, in the order the columns will
 * have in the table. Both use IF NOT EXISTS, so running a statement again leaves an existing table
 * unchanged, and new columns added here will not appear in a table already created. The methods
 * are package-private and static, so only code in this package can call them to create the tables.
 */
package so.contacts.hub.basefunction.database;

public class DatabaseSchemas {

    /**
     * Returns the statement for active_egg: an autoincrement _id key plus ids, a request URL,
     * trigger data, start and end times stored as text, a status and an extra parameter column.
     */
    static String getActiveEggSchema() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append("active_egg").append(" (");
        // Every column but the last ends in a comma, because the closing parenthesis is appended
        // directly after the last column.
        sql.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sql.append("active_id").append(" INTEGER,");
        sql.append("egg_id").append(" INTEGER,");
        sql.append("req_url").append(" TEXT,");
        sql.append("trigger").append(" TEXT,");
        sql.append("trigger_type").append(" INTEGER,");
        sql.append("start_time").append(" TEXT,");
        sql.append("end_time").append(" TEXT,");
        sql.append("status").append(" INTEGER,");
        // Last column, so no trailing comma; a column added after it must move the comma here.
        sql.append("expand_param").append(" TEXT");
        sql.append(");");
        return sql.toString();
    }

    /**
     * Returns the statement for discount_voucher, whose many time columns (c_time, s_time, e_time,
     * get_time, consume_time, rm_time) are declared LONG, alongside money and amount columns and
     * notification text.
     */
    static String getDiscountVoucherSchema() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("discount_voucher").append(" (");
        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("id").append(" LONG,");
        sb.append("money").append(" FLOAT,");
        sb.append("c_time").append(" LONG,");
        sb.append("s_time").append(" LONG,");
        sb.append("e_time").append(" LONG,");
        sb.append("get_time").append(" LONG,");
        sb.append("scope").append(" TEXT,");
        sb.append("status").append(" INTEGER,");
        sb.append("resource_consume").append(" INTEGER,");
        sb.append("consume_time").append(" LONG,");
        sb.append("activity_id").append(" INTEGER,");
        sb.append("activity_name").append(" TEXT,");
        sb.append("voucher_type").append(" INTEGER,");
        sb.append("description").append(" TEXT,");
        sb.append("biz").append(" TEXT,");
        sb.append("voucher_remark").append(" TEXT,");
        sb.append("icon").append(" TEXT,");
        sb.append("notify_title").append(" TEXT,");
        sb.append("notify_content").append(" TEXT,");
        sb.append("notify_icon").append(" TEXT,");
        sb.append("rm_time").append(" LONG,");
        sb.append("is_notify").append(" INTEGER,");
        sb.append("voucher_code").append(" TEXT,");
        sb.append("min_consume").append(" DOUBLE,");
        sb.append("consume_remark").append(" TEXT,");
        sb.append("gids").append(" TEXT,");
        sb.append("cpid").append(" TEXT,");
        // Last column, so it carries no comma before the closing parenthesis.
        sb.append("is_reject_pro").append(" INTEGER");
        sb.append(");");
        return sb.toString();
    }
}
