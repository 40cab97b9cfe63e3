/*
 * Bean for one district name and its neighborhood names; the list starts empty.
 */
package so.contacts.hub.services.groupbuy.bean;

import java.util.ArrayList;

/** 区县及其商圈 */
public class GroupBuyDistrict {
    public String districtName;
    public ArrayList<String> neighborhoods = new ArrayList<String>();
}
