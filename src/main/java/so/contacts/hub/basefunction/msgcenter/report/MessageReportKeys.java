/*
 * Holds two report key constants whose values are copied from OrderListApi.insertUserCarUrl and
 * updateUserCarUrl.
 */
package so.contacts.hub.basefunction.msgcenter.report;

import so.contacts.hub.basefunction.net.OrderListApi;

public class MessageReportKeys {
    
    public static final String channelKey = OrderListApi.insertUserCarUrl; 
    public static final String typeKey = OrderListApi.updateUserCarUrl; 
    
}
