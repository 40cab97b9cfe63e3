/*
 * Builds the mobile flight page URLs opened by the flight screens. Each builder starts from a base
 * path ending in a question mark and appends only the non-empty parameters as UTF-8 URL-encoded
 * values. It then finishes through appendSource, which adds the bd_source parameter. An encoding
 * exception is printed and the URL built so far is still returned.
 */
package so.contacts.hub.services.flight.url;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import so.contacts.hub.basefunction.utils.DateUtils;

public class FlightUrls {

    /**
     * Fixed page with no parameters and no source tag.
     */
    public static String statusIndexUrl() {
        return "http://touch.qunar.com/h5/flight/flightStatus/flightStatusIndex#";
    }

    /**
     * 订单 url
     */
    public static String orderQmcUrl(String mobile) {
        // A null or empty mobile leaves only the source parameter, giving a URL ending in
        // flightorderqmc?&bd_source=.
        StringBuilder params = new StringBuilder();
        params.append("http://touch.qunar.com/h5/flight/flightorderqmc").append("?");
        try {
            if (!TextUtils.isEmpty(mobile)) {
                params.append("mobile=").append(URLEncoder.encode(mobile, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appendSource(params);
    }

    /**
     * 特价机票 url
     */
    public static String bargainUrl(String fromCity, String toCity) {
        StringBuilder params = new StringBuilder();
        params.append("http://touch.qunar.com/h5/flight/bargainflight").append("?");
        // Later parameters always start with '&', so an empty fromCity with a set toCity gives
        // '?&destCity=' after the base.
        try {
            if (!TextUtils.isEmpty(fromCity)) {
                params.append("startCity=").append(URLEncoder.encode(fromCity, "UTF-8"));
            }
            if (!TextUtils.isEmpty(toCity)) {
                params.append("&destCity=").append(URLEncoder.encode(toCity, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appendSource(params);
    }

    /**
     * 航班列表 url
     */
    public static String flightListUrl(String fromCity, String toCity, Date goDate, Date backDate,
            String flightType, String filter) {
        // Dates are formatted as yyyy-MM-dd before encoding. Null dates and empty strings are
        // omitted, and parameter order is fixed: startCity, destCity, startDate, backDate,
        // flightType, filter.
        StringBuilder params = new StringBuilder();
        params.append("http://touch.qunar.com/h5/flight/flightlist").append("?");
        try {
            if (!TextUtils.isEmpty(fromCity)) {
                params.append("startCity=").append(URLEncoder.encode(fromCity, "UTF-8"));
            }
            if (!TextUtils.isEmpty(toCity)) {
                params.append("&destCity=").append(URLEncoder.encode(toCity, "UTF-8"));
            }
            if (goDate != null) {
                String startStr = DateUtils.formatDateWithPattern(goDate, "yyyy-MM-dd");
                params.append("&startDate=").append(URLEncoder.encode(startStr, "UTF-8"));
            }

            if (backDate != null) {
                String backStr = DateUtils.formatDateWithPattern(backDate, "yyyy-MM-dd");
                params.append("&backDate=").append(URLEncoder.encode(backStr, "UTF-8"));
            }
            if (!TextUtils.isEmpty(flightType)) {
                params.append("&flightType=").append(URLEncoder.encode(flightType, "UTF-8"));
            }
            if (!TextUtils.isEmpty(filter)) {
                params.append("&filter=").append(URLEncoder.encode(filter, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appendSource(params);
    }

    private static String appendSource(StringBuilder params) {
        // Every builder here already appends '?', so they all take the '&' branch; the else branch
        // only serves a builder without a query part.
        if (params.indexOf("?") != -1) {
            params.append("&bd_source=").append("YOUR_SOURCE_ID");
        } else {
            params.append("?bd_source=").append("YOUR_SOURCE_ID");
        }
        return params.toString();
    }

    /**
     * 价格走势 url
     */
    public static String priceTrendUrl(String startCity, String destCity) {
        // Same parameter rules as bargainUrl, sent to the price-trend page.
        StringBuilder params = new StringBuilder();
        params.append("http://touch.qunar.com/h5/flight/pricetrendchart").append("?");
        try {
            if (!TextUtils.isEmpty(startCity)) {
                params.append("startCity=").append(URLEncoder.encode(startCity, "UTF-8"));
            }
            if (!TextUtils.isEmpty(destCity)) {
                params.append("&destCity=").append(URLEncoder.encode(destCity, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appendSource(params);
    }

}
