/*
 * Cart endpoint constants appended to TaskRunner.mainUrl for listing, adding, updating and
 * counting. Deletion comes in two forms, one by group and one by single item.
 */
package so.contacts.hub.basefunction.net;

/**
 * cart 接口
 */
public interface CartApi
{
    public final static String listUrl = TaskRunner.mainUrl + "/cart/list";

    public final static String addUrl = TaskRunner.mainUrl + "/cart/add";

    public final static String deleteByGroupUrl = TaskRunner.mainUrl + "/cart/delete_by_group";

    public final static String deleteByItemUrl = TaskRunner.mainUrl + "/cart/delete_by_item";

    public final static String updateUrl = TaskRunner.mainUrl + "/cart/update";

    public final static String countUrl = TaskRunner.mainUrl + "/cart/count";
}
