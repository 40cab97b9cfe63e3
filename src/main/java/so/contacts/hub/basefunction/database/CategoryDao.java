/*
 * Holds the SqlDatabase for the category_config table and supplies the statement that creates it.
 */
package so.contacts.hub.basefunction.database;

/**
 * The category configuration table.
 */
public class CategoryDao {

    private SqlDatabase database;

    public CategoryDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createTableSql() {
        // IF NOT EXISTS makes repeated creation calls leave an existing table untouched.
        return "CREATE TABLE IF NOT EXISTS category_config (_id INTEGER PRIMARY KEY autoincrement, category_id LONG, name TEXT, icon TEXT, sort INTEGER, click_action TEXT);";
    }
}
