/*
 * Holds the SqlDatabase for the chat_message table and supplies the statement that creates it.
 */
package so.contacts.hub.basefunction.database;

/**
 * The customer service chat messages table.
 */
public class ChatDao {

    private SqlDatabase database;

    public ChatDao(SqlDatabase database) {
        this.database = database;
    }

    public static String createTableSql() {
        // IF NOT EXISTS makes repeated creation calls leave an existing table untouched.
        return "CREATE TABLE IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY autoincrement, session_id TEXT, sender TEXT, content TEXT, m_time LONG, status INTEGER);";
    }
}
