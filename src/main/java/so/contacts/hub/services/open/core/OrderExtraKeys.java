/*
 * Holds the string keys under which the selected SKU id and the quick-order flag are passed.
 */
package so.contacts.hub.services.open.core;

public class OrderExtraKeys {
    public static String selectedSkuIdKey = "selected_sku_id";
    public static String fromQuickOrderKey = "is_from_quick_order";
}
