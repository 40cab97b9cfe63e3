/*
 * Bean for a city name and its districts; fetchRegions fills it with Gson.
 */
package so.contacts.hub.services.groupbuy.bean;

import java.util.ArrayList;

/** 城市的团购区域 */
public class GroupBuyRegion {
    public String cityName;
    public ArrayList<GroupBuyDistrict> districts = new ArrayList<GroupBuyDistrict>();
}
