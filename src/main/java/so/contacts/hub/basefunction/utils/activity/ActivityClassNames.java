/*
 * Holds the fully qualified names of five activity classes as string constants. Each is taken from
 * a class literal, so a renamed or moved activity changes the string along with it.
 */
package so.contacts.hub.basefunction.utils.activity;

import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageUserFeedbackActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.TelephoneTrafficCharge;
import so.contacts.hub.services.hotel.ui.YellowPageHotelOrderActivity;
import so.contacts.hub.services.movie.ui.MovieOrderDetailsActivity;

public class ActivityClassNames {

    /**
     * getName returns the binary class name, computed when this class is initialized.
     */
    public static final String myOrderActivity = YellowPageMyOrderActivity.class.getName();

    public static final String trafficActivity = TelephoneTrafficCharge.class.getName();
    
    public static final String feedbackActivity = YellowPageUserFeedbackActivity.class.getName();
    
    public static final String movieOrderActivity = MovieOrderDetailsActivity.class.getName();
    
    public static final String hotelOrderActivity = YellowPageHotelOrderActivity.class.getName();
}
