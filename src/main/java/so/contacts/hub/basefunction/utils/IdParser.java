package so.contacts.hub.basefunction.utils;

/**
 * Reads ids from the comma-separated id lists the server sends (e.g. a voucher's gids "3,7").
 */
public class IdParser {

    /** The first id of the list, or 0 when there is none. */
    public static long parseFirstId(String ids) {
        try {
            return Long.parseLong(ids.split(",")[0].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
