package so.contacts.hub.basefunction.database;

/**
 * DDL of the tables added at versions 138 (water, electricity and gas companies per city) and 157 (city list).
 */
public class ExtraTableSql {

    public static String createSqlV138() {
        return "CREATE TABLE IF NOT EXISTS yellow_weg (_id INTEGER PRIMARY KEY autoincrement,"
                + " weg_type INTEGER, city TEXT, company TEXT, product_id TEXT);";
    }

    public static String createSqlV157() {
        return "CREATE TABLE IF NOT EXISTS yellow_citylist (_id INTEGER PRIMARY KEY autoincrement,"
                + " city_id INTEGER, city_name TEXT, city_pinyin TEXT, is_hot INTEGER);";
    }
}
