/*
 * Bean for one category name and its subcategory names; the list starts empty.
 */
package so.contacts.hub.services.groupbuy.bean;

import java.util.ArrayList;

/** 团购分类及其子分类 */
public class GroupBuyCategory {
    public String categoryName;
    public ArrayList<String> subcategories = new ArrayList<String>();
}
