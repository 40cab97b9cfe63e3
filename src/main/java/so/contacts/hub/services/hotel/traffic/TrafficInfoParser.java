/*
 * Reads a hotel traffic XML response from a stream with an Android pull parser and builds a
 * TC_Response_HotelTrafficInfo from it. The rspType, rspCode and rspDesc tags fill the matching
 * response fields. Each trafficInfo element opens a new bean, its child tags are copied into that
 * bean, and the bean is added to a list when its end tag arrives. The collected list is attached
 * to the response only when a trafficInfoList end tag is seen. Tag names are matched without
 * regard to case.
 */
package so.contacts.hub.services.hotel.traffic;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import so.contacts.hub.services.hotel.bean.TC_Response_HotelTrafficInfo;
import so.contacts.hub.services.hotel.bean.TC_TrafficInfoBean;

public class TrafficInfoParser implements StreamParser {
    @Override
    public Object parse(InputStream stream) throws IOException, XmlPullParserException {
        // Delegates so that callers holding only the StreamParser type still get the typed
        // response, returned as Object.
        return parseTrafficInfo(stream);
    }

    public TC_Response_HotelTrafficInfo parseTrafficInfo(InputStream stream) throws IOException,
            XmlPullParserException {

        TC_Response_HotelTrafficInfo response = new TC_Response_HotelTrafficInfo();
        List<TC_TrafficInfoBean> trafficInfoList = new ArrayList<TC_TrafficInfoBean>();
        // Holds the bean for the trafficInfo element that is currently open, or null outside one,
        // so child tags such as distance are ignored anywhere else.
        TC_TrafficInfoBean trafficInfo = null;
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(stream, "UTF-8");
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = null;
            String tempValue = null;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = pullParser.getName();
                    if (tagName.equalsIgnoreCase("rspType")) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() at the bottom of the loop steps past it.
                        tempValue = pullParser.nextText();
                        response.setRspType(tempValue);
                    } else if (tagName.equalsIgnoreCase("rspCode")) {
                        tempValue = pullParser.nextText();
                        response.setRspCode(tempValue);
                    } else if (tagName.equalsIgnoreCase("rspDesc")) {
                        tempValue = pullParser.nextText();
                        response.setRspDesc(tempValue);
                    } else if (tagName.equalsIgnoreCase("trafficInfoList")) {
                        // container element; the list is stored on its end tag
                    } else if (tagName.equalsIgnoreCase("trafficInfo")) {
                        trafficInfo = new TC_TrafficInfoBean();
                    } else if (trafficInfo != null) {
                        if (tagName.equalsIgnoreCase("startLocation")) {
                            tempValue = pullParser.nextText();
                            trafficInfo.setStartLocation(tempValue);
                        } else if (tagName.equalsIgnoreCase("locationName")) {
                            tempValue = pullParser.nextText();
                            trafficInfo.setLocationName(tempValue);
                        } else if (tagName.equalsIgnoreCase("arrivalWay")) {
                            tempValue = pullParser.nextText();
                            trafficInfo.setArrivalWay(tempValue);
                        } else if (tagName.equalsIgnoreCase("distance")) {
                            tempValue = pullParser.nextText();
                            if (!TextUtils.isEmpty(tempValue)) {
                                // Empty text leaves the distance unset, while non-numeric text
                                // makes Float.valueOf throw NumberFormatException, which escapes
                                // this method.
                                trafficInfo.setDistance(Float.valueOf(tempValue));
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = pullParser.getName();
                    if (tagName.equalsIgnoreCase("trafficInfo") && trafficInfo != null) {
                        trafficInfoList.add(trafficInfo);
                        // Clearing the bean makes later child tags ignored until the next
                        // trafficInfo start tag.
                        trafficInfo = null;
                    } else if (tagName.equalsIgnoreCase("trafficInfoList") && response != null) {
                        // If no trafficInfoList end tag appears, the collected beans are never
                        // attached to the response.
                        response.setTrafficInfoList(trafficInfoList);
                    }
                    break;
                default:
                    break;
            }
            eventType = pullParser.next();
        }

        return response;
    }
}
