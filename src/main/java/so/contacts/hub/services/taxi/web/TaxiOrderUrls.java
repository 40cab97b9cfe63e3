/*
 * Builds the taxi order page URL from a city, a start position, and the start and destination
 * addresses.
 */
package so.contacts.hub.services.taxi.web;

import java.net.URLEncoder;

public class TaxiOrderUrls {

    public static String buildOrderUrl(String cityName,
            String latitude, String longitude, String fromAddress, String toAddress){
        StringBuffer sb = new StringBuffer();
        // city, fromaddr and toaddr are URL-encoded with the platform default charset and must not
        // be null, while the coordinates go in raw. A trailing d=<current millis> makes each URL
        // unique, and TaxiWebFragment.loadUrl cuts it off when comparing URLs.
        sb.append("http://pay.xiaojukeji.com/api/v2/webapp?")
          .append("city="+URLEncoder.encode(cityName))
          .append("&")
          .append("fromlat="+latitude)
          .append("&")
          .append("fromlng="+longitude)
          .append("&")
          .append("fromaddr="+URLEncoder.encode(fromAddress))
          .append("&")
          .append("toaddr="+URLEncoder.encode(toAddress))
          .append("&")
          .append("channel=1314")
          .append("&")
          .append("maptype="+"baidu")
          .append("&")
          .append("d="+System.currentTimeMillis());
        
        return sb.toString();
    }
}
