/*
 * Asks the server whether an order is locked as paid: it POSTs the order number as a form body and
 * returns true only when the JSON reply's ret_code is "0000".
 */
package so.contacts.hub.basefunction.paycenter;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.OrderListApi;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;

public class OrderPaidChecker
{
    public static boolean isOrderPaid(Context ctx, String orderNo)
    {
        if( ctx == null || TextUtils.isEmpty(orderNo) ){
            return false;
        }

        // Up to three attempts are made, and a retry happens only when a reply parses but its code
        // differs; any exception, including a null reply parsed as empty JSON, ends all attempts
        // with false.
        try {
            int count = 0;
        	do {
                String url = OrderListApi.lockOrderUrl;
                String post = "order_no=" + orderNo;
                String client = "application/x-www-form-urlencoded";
                String detail = HttpClientFactory.getDefault ().postWithContentType(url, post,client);
                JSONObject json = new JSONObject( detail == null ? "" : detail );
                Object code = json.get("ret_code");
                if( "0000".equals(code) ) {
                    return true;
                }
                ++count;
            } while(count < 3);
        }  catch(Exception e){
        	e.printStackTrace();
        }
    	
        return false;
    }
}
