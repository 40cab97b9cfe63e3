/*
 * Exposes four OrderListApi URLs under ordinal key names, so each key's value is that URL string.
 */
package so.contacts.hub.basefunction.ordercenter;

import so.contacts.hub.basefunction.net.OrderListApi;

public class OrderKeys {

	public  static final String firstKey=OrderListApi.expressReportUrl;
	
	public static final String secondKey=OrderListApi.orderListUrl;
	
	public static final String thirdKey=OrderListApi.daylifeOrderListUrl;			

	public static final String fourthKey=OrderListApi.listPackagesUsableUrl;			
	
	
}
