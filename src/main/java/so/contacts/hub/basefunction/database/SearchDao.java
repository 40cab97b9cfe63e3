/*
 * Supplies the search_config DDL statically; an instance only holds the SqlDatabase handle passed
 * to it.
 */
package so.contacts.hub.basefunction.database;

/**
 * The search configuration table.
 */
public class SearchDao {

    private SqlDatabase database;

    public SearchDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createTableSql() {
        // m_time is declared LONG, which SQLite maps to NUMERIC affinity.
        return "CREATE TABLE IF NOT EXISTS search_config (_id INTEGER PRIMARY KEY autoincrement, search_key TEXT, config TEXT, m_time LONG);";
    }
}
