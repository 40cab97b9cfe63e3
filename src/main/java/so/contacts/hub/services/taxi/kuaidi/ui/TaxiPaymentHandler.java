/*
 * Receives payment outcomes for TaxiPaymentActivity on the Looper of the thread that creates it.
 * Message 1000 carries a PayResult in msg.obj. The handler builds a four-entry JSONArray of
 * "label,value" strings for product and route, origin, status and price. It passes that array and
 * the trimmed amount to activity.showResult, and calls finishAndClearState when resultStatus is 0.
 * Message 1001 only shows the check_msp_warn toast.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorlero.depend.payment.PayResult;

import org.json.JSONArray;

import so.contacts.hub.R;

class TaxiPaymentHandler extends Handler {

    final TaxiPaymentActivity activity;
    
    TaxiPaymentHandler(TaxiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000: {
            PayResult payResult = (PayResult) msg.obj;

            // 订单详情
            JSONArray orderDetail = new JSONArray();
            // Null route and status fields are replaced with "" on the activity itself, so later
            // reads of those fields see "" as well.
            if (activity.routeTitle == null) {
                activity.routeTitle = "";
            }
            String orderProduct = activity.getString(R.string.taxi_order_product) + "," + activity.routeTitle;
            orderDetail.put(orderProduct);
            
            if (activity.routeDetail == null) {
                activity.routeDetail = "";
            }
            String orderDescription = activity.getString(R.string.taxi_from) + "," + activity.routeDetail;
            orderDetail.put(orderDescription);
            
            if(activity.statusText == null){
                activity.statusText = "";
            }
            // An empty status falls back to the waiting_payment text; a value like "paid" is shown
            // as it is.
            String orderState = activity.getString(R.string.order_status_str) + ","
                    + (activity.statusText.length() == 0 ? activity.getString(R.string.waiting_payment)
                            : activity.statusText);
            orderDetail.put(orderState);
            
            // The amount field is trimmed before formatting, so an entry of " 25 " is passed to
            // rmb_unit as "25".
            String orderPrice = activity.getString(R.string.order_price_str) + ","
                    + activity.getString(R.string.rmb_unit, activity.amountInput.getText().toString().trim());
            orderDetail.put(orderPrice);

            // A null PayResult still builds the detail array but shows nothing and leaves the
            // activity open.
            if (payResult != null) {
                activity.showResult(payResult.resultStatus, orderDetail, activity.amountInput.getText().toString()
                        .trim());
                // Only resultStatus 0 finishes the activity; any other status leaves it open after
                // the result is shown.
                if (payResult.resultStatus == 0) {
                    activity.finishAndClearState();
                }
            }

            break;
        }
        case 1001: {
            Toast.makeText(activity, R.string.check_msp_warn, Toast.LENGTH_SHORT).show();
            break;
        }
        default:
            break;
        }
    }
}
