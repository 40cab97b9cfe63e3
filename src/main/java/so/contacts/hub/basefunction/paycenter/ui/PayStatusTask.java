/*
 * Queries the order detail server for a payment's status in the background and hands the result to
 * a PayDetailPage. The page is held weakly, so a collected page yields -1 and no UI update. The
 * result is the server's pt_status, with fallbacks that depend on the pay mode.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import com.lorlero.depend.log.AppLogger;

class PayStatusTask extends AsyncTask<String, String, Integer> {
    private static final String TAG = PayStatusTask.class.getName();

    private WeakReference<PayDetailPage> pageRef;
    /**
     * The last status the server actually returned; it stays 1 when every attempt failed, and it
     * decides handleResult's delay flag.
     */
    int lastStatus = 1;

    public PayStatusTask(PayDetailPage page) {
        pageRef = new WeakReference<PayDetailPage>(page);
    }

    /**
     * Returns pt_status from the detail JSON when ret_code is "0000" and 256 for any other code;
     * network or parse errors propagate as exceptions.
     */
    private int queryStatus(String orderNo, int productType) throws JSONException, DrataviaException {
        String url = OrderDetailApi.detailUrl + "?order_no=" + orderNo + "&product_type=" + productType;
        String detail = HttpClientFactory.getDefault().get(url, "");
        JSONObject json = new JSONObject(detail);
        String code = json.getString("ret_code");
        if( "0000".equals(code) ) {
            JSONObject data = json.getJSONObject("data");
            return data.getInt("pt_status");
        } else {
            return 256;
        }
    }

    protected Integer queryStatusInBackground(String... params) {
        PayDetailPage page = pageRef.get();
        if( page != null ){
            String orderNo = page.orderNo;
            int payMode = page.payMode;
            final int MAX_RETRY_COUNT = 3;
            // 仅在请求异常时重试
            for(int i = 0; i < MAX_RETRY_COUNT; ++i) {
                try {
                    int status = queryStatus(orderNo, page.productType);
                    // A 256 reply breaks out without a retry; a real status returns at once, with
                    // 1 mapped to 3 in pay mode 0.
                    if( 256 != status ) {
                        lastStatus = status;
                        if( 1 == status) {
                            if( payMode == 0 ) {
                                status = 3;
                            }
                        }
                        return status;
                    }
                    break;
                } catch (Exception e) {
                    AppLogger.error(TAG, e.getMessage(), e);
                }
            }
            // With no usable status, pay mode 0 reports 3 and other modes report 2, e.g. three
            // failed requests in mode 1 give 2.
            switch(payMode){
                case 0:
                    return 3;
                default:
                    return 2;
            }
        }
        return -1;
    }

    protected void handleResult(Integer status) {
        PayDetailPage page = pageRef.get();
        if( page != null ){
            page.hideProgress();

            int retStatus = status;
            // Server status 1, or no status at all, passes delay false and hides the My tickets
            // button; any other status keeps the button.
            if( 1 == lastStatus ) {
                page.showResult(retStatus, false);
            } else {
                page.showResult(retStatus, true);
            }
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Runs on a worker thread and reads the page's fields from there.
        return queryStatusInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer status) {
        handleResult(status);
    }
}
