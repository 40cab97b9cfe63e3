package com.dratavia.live.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.config.PayConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.dialog.PayFailDialog;
import so.contacts.hub.basefunction.paycenter.ui.PayDetailPage;
import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * Entry screen that receives WeChat pay results for a payment held by PayManager. onCreate or
 * onNewIntent hands the intent to the WeChat API, which calls back onResp. onResp maps the error
 * code to a result status of 0, -1 or -2 and stores it in the shared PayResult. Pay-lock orders
 * then show either a failure dialog or a status check page; other orders, and cancelled ones,
 * finish at once and report the result.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi = null;

    /**
     * Shared controller from PayManager.getController(); it holds the request, the order
     * parameters and the result, and OnDismissFinisher reads it too.
     */
    PayManager payment;

    /**
     * Created only for a successful pay-lock payment and released in onDestroy.
     */
    private PayDetailPage payFlow;

    public WXPayEntryActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceStates) {
        AppLogger.info(TAG, "onCreate()");
        super.onCreate(savedInstanceStates);

        // Without a controller there is nothing to report to, so the activity closes before
        // touching the WeChat API.
        payment = PayManager.getController();
        if (payment == null) {
            finish();
            return;
        }

        PayResult payResult = payment.getPayResult();
        PaymentRequest paymentRequest = payment.getPayRequest();
        if (payResult != null && paymentRequest != null) {
            // The fee is divided by 100 in double arithmetic, e.g. 1999 gives 19.99, stored as
            // "19.99"; Locale.US keeps the dot as the decimal separator.
            double totalFee = paymentRequest.getTotalFee() * 1d / 100d;
            payResult.extras.put("total_fee", String.format(Locale.US, "%.2f", totalFee));
        }

        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.appId);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payFlow != null)
            payFlow.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest WeChat callback.
        setIntent(intent);
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, PayConfig.appId);
        }
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.info(TAG, "onResp()");
        int errorCode = resp.errCode;
        if (resp instanceof PayResp) {
            // A pay response without a controller cannot be recorded, so the activity just closes.
            if (payment == null) {
                AppLogger.error(TAG, "fetal! payment result is null!");
                finish();
                return;
            }

            AppLogger.info(TAG, "onResp errCode=" + errorCode);
            String orderNum;

            // 支付结果：0 成功，-1 失败，-2 取消
            int resultState;
            try {
                switch (errorCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        resultState = 0;

                        // The order number comes from the out_trade_no order parameter and is
                        // handed to OrderSuccessRunnable for the paid check.
                        orderNum = (String) payment.getOrderParams().get("out_trade_no");

                        // 后台确认订单已支付后发送广播
                        TaskRunner.execute(new OrderSuccessRunnable(this, orderNum));
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_COMM:
                        resultState = -1;
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        resultState = -2;
                        break;

                    default:
                        resultState = -1;
                        break;
                }

                payment.getPayResult().resultStatus = resultState;

                // Cancellation (-2) and non-pay-lock orders skip the extra screens. Example:
                // ERR_COMM gives -1 and, on a pay-lock order, the failure dialog, whose dismiss
                // finishes the activity and reports the result.
                if (payment.getPayRequest().isPayLock() && resultState != -2) {
                    if (payment.getPayResult().resultStatus == -1) {
                        new PayFailDialog(this, new OnDismissFinisher(this)).show();
                    } else {
                        payFlow = new PayDetailPage(this, payment);
                        payFlow.startStatusCheck();
                    }
                } else {
                    finish();
                    payment.onResult(payment.getPayResult());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
