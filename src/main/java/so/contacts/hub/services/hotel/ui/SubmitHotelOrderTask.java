/*
 * Submits a hotel booking. doInBackground copies the hotel, room, stay, contact and credit-card
 * fields from the activity into a SubmitHotelOrder request and sends it as XML through
 * HotelApiClient. The call is bracketed by 8193 and 8194 messages to the activity's handler.
 * onPostExecute takes a serial id either from a newly created order or from the first matching
 * existing order. On success it opens YellowPageHotelOrderResultActivity with the booking details
 * as extras; without a serial id it shows the service's description in a toast. A null reply only
 * ends the loading state.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.bean.TC_HotelSameOrderBean;
import so.contacts.hub.services.hotel.bean.TC_Request_SubmitHotelOrder;
import so.contacts.hub.services.hotel.bean.TC_Response_SubmitHotelOrder;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class SubmitHotelOrderTask extends AsyncTask<Void, Void, TC_Response_SubmitHotelOrder> {
    final YellowPageHotelOrderActivity activity;

    SubmitHotelOrderTask(YellowPageHotelOrderActivity activity) {
        this.activity = activity;
    }

    protected TC_Response_SubmitHotelOrder doInBackground(Void aparams[]) {
        TC_Response_SubmitHotelOrder response;
        TC_Request_SubmitHotelOrder request = new TC_Request_SubmitHotelOrder();
        request.setHotelId(activity.hotelId);
        request.setRoomTypeId(activity.roomTypeId);
        request.setPolicyId(activity.policyId);
        request.setDaysAmountPrice(activity.daysAmountPrice);
        request.setComeDate(activity.comeDate);
        request.setLeaveDate(activity.leaveDate);
        // roomCountIndex and selectedArriveTimeIndex must be valid indexes into roomCounts and
        // arriveTimes. The chosen room count must parse as an integer, or Integer.valueOf throws
        // on the background thread.
        request.setRooms(Integer.valueOf(activity.roomCounts[activity.roomCountIndex]));
        request.setArriveTime(activity.arriveTimes[activity.selectedArriveTimeIndex]);
        // The total is unitPrice times the selected room count; for example, 298 with 2 rooms
        // gives 596.
        request.setTotalAmountPrice(String.valueOf(activity.unitPrice
                * Integer.valueOf(activity.roomCounts[activity.roomCountIndex]).intValue()));
        request.setContactName(activity.contactName);
        request.setContactMobile(activity.contactPhone);
        // The contact's name and mobile are sent again as the guest's, so both appear twice in the
        // request.
        request.setGuestName(activity.contactName);
        request.setGuestMobile(activity.contactPhone);
        request.setCreditCard(activity.cardBank, activity.cardType, activity.cardNumber, activity.cardHolder, activity.cardExpiry);
        request.setOrderIP("192.168.1.108");
        request.setIsReturnOrderInfo(1);
        String body = request.getBody();
        String api = HotelApiActions.buildHeader("SubmitHotelOrder");
        String url = HotelApiConfig.SERVICE_URL;

        response = (TC_Response_SubmitHotelOrder) HotelApiClient.request(url, new XmlRequest(api, body).toXml(),
                TC_Response_SubmitHotelOrder.class);
        if (null != response) {
            return response;
        }
        return null;
    }

    protected void onPostExecute(TC_Response_SubmitHotelOrder result) {
        // 8194 is sent first, so the loading state ends even when result is null and nothing else
        // happens.
        activity.handler.sendEmptyMessage(8194);
        if (result != null) {
            String resultType = result.getRspType();
            String resultDesc = result.getRspDesc();
            // serialId starts empty and totalAmount starts at 0.0. They keep those values unless a
            // branch below fills them, and an empty serialId leads to the error toast.
            String serialId = "";
            double totalAmount = 0.0D;
            // "0": new order, "1": an identical order already exists
            if ("0".equals(resultType)) {
                // A "0" reply without a hotelorder leaves serialId empty, so it is reported
                // through the error toast.
                if (result.getHotelorder() != null) {
                    serialId = result.getHotelorder().getSerialId();
                    totalAmount = result.getHotelorder().getAmount();
                }
            } else if ("1".equals(resultType) && result.getSameOrderInfoList() != null
                    && result.getSameOrderInfoList().size() > 0) {
                // For "1", only the first matching order is used. totalAmount stays 0.0 because
                // the amount of the existing order is not read.
                List<TC_HotelSameOrderBean> sameOrderInfos = result
                        .getSameOrderInfoList();
                if (sameOrderInfos != null && sameOrderInfos.size() > 0) {
                    serialId = sameOrderInfos.get(0).getTcOrder();
                }
            }
            if (TextUtils.isEmpty(serialId)) {
                AppLogger.info("YellowPageHotelOrderActivity", "getHortelOrder resultType: " + resultType
                        + " , error.");
                // The error text is the service's own rspDesc, not a local string.
                Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
            } else {
                AppLogger.info("YellowPageHotelOrderActivity", "getHortelOrder resultType: " + resultType
                        + " ,serialId: " + serialId);
                Intent intent = new Intent(activity,
                        YellowPageHotelOrderResultActivity.class);
                intent.putExtra("CityName", activity.cityName);
                // The raw response type is passed on as Order_Status, so the receiving screen gets
                // "0" or "1" exactly as the service sent it.
                intent.putExtra("Order_Status", resultType);
                intent.putExtra("Order_SerialId", serialId);
                intent.putExtra("Order_HotelName", activity.hotelName);
                intent.putExtra("HotelAddress", activity.hotelAddress);
                intent.putExtra("HotelImg", activity.hotelImg);
                intent.putExtra("Order_Hotel_InDate", activity.comeDate);
                intent.putExtra("Order_Hotel_OutDate", activity.leaveDate);
                intent.putExtra("Order_Hotel_People", activity.contactName);
                intent.putExtra("Order_Order_ResultInfo", resultDesc);
                intent.putExtra("Order_TotalAmount", totalAmount);
                intent.putExtra("Order_Mobile", activity.contactPhone);

                // room_info joins the room type and policy labels currently on screen with one
                // space; "Deluxe" and "Breakfast" would give "Deluxe Breakfast".
                intent.putExtra("room_info", (new StringBuilder(activity.roomTypeView.getText().toString())).append(" ").append(activity.roomPolicyView.getText().toString()).toString());
                // This method starts the result screen but does not finish the order activity.
                activity.startActivity(intent);

            }
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.handler.sendEmptyMessage(8193);
    }

}
