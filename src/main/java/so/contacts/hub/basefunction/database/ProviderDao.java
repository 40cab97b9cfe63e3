/*
 * Supplies the search_provider DDL through a static method; an instance only keeps the SqlDatabase
 * handle it is given.
 */
package so.contacts.hub.basefunction.database;

/**
 * The search providers table.
 */
public class ProviderDao {

    private SqlDatabase database;

    public ProviderDao(SqlDatabase database) {
        this.database = database;
    }

    /**
     * IF NOT EXISTS keeps this from failing when the table is already there.
     */
    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS search_provider (_id INTEGER PRIMARY KEY autoincrement, provider_id LONG, name TEXT, entry_type INTEGER, status INTEGER, service_name TEXT);";
    }
}
