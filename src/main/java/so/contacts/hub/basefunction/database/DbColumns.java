/*
 * String constants only: the yellow_page_item table name and nine column names. Code that reads or
 * writes these columns uses the constants, so renaming a value changes which column all of that
 * code addresses.
 */
package so.contacts.hub.basefunction.database;

/**
 * The columns added to the yellow page item table by the upgrades from version 155 on.
 */
public class DbColumns {
    /**
     * Each column constant below names a column of this table.
     */
    public static final String TABLE_NAME = "yellow_page_item";
    public static final String TEXT_COLUMN_V155 = "search_tag";
    public static final String TEXT_COLUMN_V159_FIRST = "logo_url";
    public static final String TEXT_COLUMN_V159_SECOND = "description";
    public static final String TEXT_COLUMN_V159_THIRD = "target_params";
    /**
     * sort is the value CpBrandInfoComparator-style ordering would read from rows of this table.
     */
    public static final String LONG_COLUMN_V159 = "sort";
    public static final String LONG_COLUMN_V161 = "service_id";
    public static final String LONG_COLUMN_V173 = "m_time";
    public static final String TEXT_COLUMN_V175_FIRST = "click_action";
    public static final String TEXT_COLUMN_V175_SECOND = "expand_param";
}
