package so.contacts.hub.basefunction.utils;

/**
 * Whether each category-page statistics event is still to be sent: each is sent once a process.
 */
public class StatisticsFlags {
    public static boolean categoryDuplicateShow = true;
    public static boolean quickOrderDuplicateShow = true;
    public static boolean cpDuplicateShow = true;
    public static boolean quickOrderDuplicateClick = true;
    public static boolean bannerDuplicateShow = true;
}
