/*
 * Relays a merchant payment through the shared PayManager controller. onCreate makes sure a
 * PayResult exists, copies the request extras and a formatted total into it, then retargets its
 * own launch intent at MerchantPayH5Activity and starts it for a result. When that returns,
 * onActivityResult starts background polling of the order status. finishPayment writes the outcome
 * into PayResult. On success it also fires a background notifier and opens
 * PaymentResultActivityNew with the order details as extras. It then calls the PayManager
 * callback, if there is one, and finishes. queryOrderPaid runs the paid-status HTTP check for a
 * single order.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import java.util.Locale;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.paycenter.OrderSuccessNotifier;
import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.PaymentResultActivityNew;
import so.contacts.hub.basefunction.paycenter.PayOrder;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class MerchantPayActivity extends BaseActivity {

    String orderNo;

    ThemeDialog dialog;

    private PayManager payManager;

    /**
     * Any pending messages or callbacks on this handler are dropped in onDestroy.
     */
    Handler handler = new MerchantPayHandler(this);

    public MerchantPayActivity() {
        // Reference to the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it closes only through the
     * cancel or retry listeners.
     */
    final void showPayDialog() {
        dialog = ThemeDialogFactory.create(this, R.style.Theme_Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.dialog_getphonenum_success);
        dialog.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        dialog.setPositiveButton(R.string.retry, new RetryClickListener(this));
        dialog.setMessage(R.string.payment_confirm);
        dialog.show();
    }

    void pollOrderStatus(int checkCount) {
        // Runs the status check off the main thread and passes checkCount to it; onActivityResult
        // passes 100.
        TaskRunner.runInBackground(new OrderStatusCheckTask(this, checkCount));
    }

    void finishPayment(boolean success) {
        // Stores -1 for failure and 0 for success in PayResult.resultStatus, and sends the same
        // value as the "result_code" extra.
        int resultCode = -1;
        if (success) {
            resultCode = 0;
            TaskRunner.runInBackground(new OrderSuccessNotifier(this, orderNo));
        }

        PayResult paymentError = payManager.getPayResult();
        paymentError.resultStatus = resultCode;
        // Stored first so that the "order_num" extra below reads it back from the order params.
        payManager.getOrderParams().put("out_trade_no", orderNo);
        if (success) {
            PayResult payError = payManager.getPayResult();
            PaymentRequest payRequest = payManager.getPayRequest();
            
            // Each key put here must match a key read in
            // PaymentResultActivityNew.readIntentExtras.
            ClickAction action = ClickAction.newInstance();
            action.setKey(PaymentResultActivityNew.class.getName());
            ClickParam params = action.getParams();
            PayOrder payOrder = payManager.getPayOrder();
            params.putExtra("order_num", payManager.getOrderParams().get("out_trade_no"));
            params.putExtra("pay_price", payRequest.getPrice());
            params.putExtra("info_list", payOrder.getInfoList());
            params.putExtra("product_type", payRequest.getProductType());
            params.putExtra("pay_type", payManager.getPayType());
         
            params.putExtra("goods_id", payOrder.goodsId);
            params.putExtra("order_type", payOrder.orderType);
            params.putExtra("result_code", resultCode);
            params.putExtra("status_success_text", payOrder.statusSuccessText);
            params.putExtra("status_success_msg_text", payOrder.statusSuccessMsgText);
            params.putExtra("status_wait_text", payOrder.statusWaitText);
            params.putExtra("status_wait_msg_text", payOrder.statusWaitMsgText);
            params.putExtra("order_detail_class", payOrder.orderDetailActivityClassName);
            params.putExtra("key_is_dratavia_card_order", payOrder.mIsPTCardOrder);
            
            ServiceNavigator.doClickActionWithFlags(this, action);
            finish();
        }

        // The callback runs for both outcomes, after the result page has been started on success.
        if (payManager.getPayCallback() != null) {
            payManager.getPayCallback().onPayResult(payManager.getPayType(), payManager.getPayResult());
        }
        finish();
    }

    /**
     * Sends a synchronous GET on the calling thread with order_no and the account's pt_token. It
     * returns true only when ret_code is "0000" and data.paid is "Y". A network error, JSON error
     * or missing key is logged and gives false, the same as "not paid".
     */
    boolean queryOrderPaid(String orderNo) {
        try {
            StringBuilder url = new StringBuilder(TaskRunner.ORDER_PAID_QUERY_URL);
            url.append("?order_no=").append(orderNo).append("&pt_token=").append(AccountManager2.getInstance().getToken());
            String result = HttpClientFactory.getDefault().get(url.toString(), "");
            JSONObject obj = new JSONObject(result);
            if ("0000".equals(obj.getString("ret_code"))) {
                JSONObject data = obj.getJSONObject("data");
                String paid = data.getString("paid");
                if (!TextUtils.isEmpty(paid) && paid.equals("Y")) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppLogger.warn("queryOrderStatus", "exception");
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        AppLogger.debug("MerchantPayActivity", "finish");
        // Passing 0 for both animations removes the transition when this activity closes.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the H5 page, whatever its request or result code, starts polling with a
        // count of 100.
        pollOrderStatus(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payManager = PayManager.getController();
        // With no active controller there is no payment to track, so the activity closes at once.
        if (payManager == null) {
            finish();
            return;
        }
  
        PayResult paymentError = payManager.getPayResult();
        // Creates a PayResult when none exists, so finishPayment and the extras code below always
        // have one to write into.
        if (paymentError == null) {
            paymentError = new PayResult();
            payManager.setPayResult(paymentError);
        }
        PaymentRequest payRequest = payManager.getPayRequest();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("order_no");
        
        if (paymentError != null && payRequest != null) {
            paymentError.extras.putAll(payRequest.getExtraParams());
            // The price is in hundredths and is formatted to two decimals with Locale.US so the
            // separator is always a dot; for example, 1999 becomes "19.99".
            paymentError.extras.put("total_fee",
                    String.format(Locale.US, "%.2f", (payRequest.getPrice() * 1d) / 100));
        }
     
        // getIntent returns this same Intent object, so the H5 activity starts with every original
        // extra, such as "url" and "order_no", under request code 100.
        intent.setClass(this, MerchantPayH5Activity.class);
        startActivityForResult(getIntent(), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug("MerchantPayActivity", "onDestroy");
        if (handler != null) {
            // Passing null removes every pending message and callback, so none of them run against
            // a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
