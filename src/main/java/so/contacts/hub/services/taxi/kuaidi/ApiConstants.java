package so.contacts.hub.services.taxi.kuaidi;

import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * Kuaidi taxi API urls, and the intent extra and preference keys of the taxi screens.
 */
public class ApiConstants {
	private static final String KUAIDI_URL = TaskRunner.SERVER_URL + "/taxi/kuaidi";
	public static final String createOrderUrl = KUAIDI_URL + "/order/create";
	public static final String queryOrderUrl = KUAIDI_URL + "/order/query";
	public static final String cancelOrderUrl = KUAIDI_URL + "/order/cancel";
	public static final String driverPosUrl = KUAIDI_URL + "/driver/nearby";
	public static final String getDriverPosUrl = KUAIDI_URL + "/driver/position";
	public static final String commentUrl = KUAIDI_URL + "/order/comment";
	public static final String paymentParamUrl = KUAIDI_URL + "/pay/param";

	public static final String orderId = "orderId";
	public static final String phoneNumber = "phoneNumber";
	public static final String fromLat = "fromLat";
	public static final String fromLng = "fromLng";
	public static final String fromAddress = "fromAddress";
	public static final String toAddress = "toAddress";
	public static final String carNumber = "carNumber";
	public static final String driverName = "driverName";
	public static final String driverPhone = "driverPhone";
	public static final String driverLat = "driverLat";
	public static final String driverLng = "driverLng";
	public static final String offerId = "offerId";
	public static final String validPhoneNum = "validPhoneNum";
	/** The screen to reopen within 1.5 hours (its simple name) and when it was saved. */
	public static final String saveState = "saveState";
	public static final String saveTime = "saveTime";
	public static final String KEY_SAVED_ACTIVITY = saveState;
	public static final String KEY_SAVED_TIME = saveTime;

	/** The driver page hands the order, the phone and its order state on to the payment page under these. */
	public static final String KEY_ORDER_ID = orderId;
	public static final String KEY_ROUTE_TITLE = "key_route_title";
	public static final String KEY_ROUTE_DETAIL = "key_route_detail";
	public static final String KEY_SERVICE_TYPE = phoneNumber;
	public static final String KEY_COPYABLE_VALUE = "key_copyable_value";
	public static final String KEY_ORDER_TYPE = offerId;
}
