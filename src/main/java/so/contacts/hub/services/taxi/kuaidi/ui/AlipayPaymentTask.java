/*
 * Pays a taxi fare through Alipay. It fetches a pay string for the entered amount and order from
 * the Kuaidi service, hands it to the Alipay PayTask, and posts the parsed outcome to the payment
 * activity's handler. Message 1001 means no pay string was obtained. Message 1000 carries a
 * PayResult. PayTask.pay blocks until the payment screen returns, so this runnable is not meant
 * for the UI thread.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Message;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.alipay.AlipayResultParser;

import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiGetPaymentParamRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiGetPaymentParamResponse;

/**
 * 支付宝支付 runnable
 */
class AlipayPaymentTask implements Runnable {
	final TaxiPaymentActivity  paymentActivity;
	
	AlipayPaymentTask(TaxiPaymentActivity paymentActivity) {
		super();
		this.paymentActivity = paymentActivity;
	}

	public void run() {
		String amount = paymentActivity.amountInput.getText().toString().trim();

		KuaidiGetPaymentParamRequest request = new KuaidiGetPaymentParamRequest();
		request.setMoney(amount);
		// Appending "" turns the activity's order id into a string whatever its type.
		request.setOrderId(paymentActivity.orderId + "");
		request.setPmob(paymentActivity.serviceType);

		Object object = KuaidiUtils.executeSync(request);
		// A null result and an empty pay string both count as failure; the cast assumes any
		// non-null result is a KuaidiGetPaymentParamResponse.
		if (object == null || TextUtils.isEmpty(((KuaidiGetPaymentParamResponse) object).getPay_string())) {
			// 未取得支付参数
			paymentActivity.handler.sendEmptyMessage(1001);
			return;
		}

		KuaidiGetPaymentParamResponse alipayParamsRes = (KuaidiGetPaymentParamResponse) object;

		// 订单信息
		String orderInfo = alipayParamsRes.getPay_string();
		AppLogger.debug("TaxiPaymentActivity", "alipay param=" + orderInfo);
		try {
			// 构造PayTask 对象
			com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(paymentActivity);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(orderInfo);
			AppLogger.debug("TaxiPaymentActivity", "alipay result=" + result);

			PayResult payResult = AlipayResultParser.parseResult(result);
			Message msg = Message.obtain();
			// 支付结果
			msg.what = 1000;
			msg.obj = payResult;
			paymentActivity.handler.sendMessage(msg);
		} catch (Exception e) {
			AppLogger.info("TaxiPaymentActivity", "alipay exception", e);
			Message msg = Message.obtain();
			msg.what = 1000;
			PayResult payResult = new PayResult();
			payResult.resultStatus = -1;
			msg.obj = payResult;
			paymentActivity.handler.sendMessage(msg);
		}
	}
}
