/*
 * Pays an extra amount for an order, optionally taking part of it from a VIP card balance. The
 * order number, merchant and amount come from the launch extras, and the amount is converted to
 * whole cents in payFen. requestPrePay posts the signed amount and order to the fill-price
 * endpoint. PayMorePayCallback handles the reply, and startPay builds the PaymentRequest for
 * PaymentViewGroup. onPayResult restores the button and opens PayMoretResultActivity on status 0
 * or 2. The VIP view reports card data and toggles through the listener methods, which recompute
 * deductedFen.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.payment.PayResult;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.crypto.Md5Hash;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.dialog.PayFailDialog;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.PaymentStatusListener;
import so.contacts.hub.services.VIP.VipPaymentView;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

public class PayMorePayActivity extends BaseActivity implements
		PayResultListener, PaymentStatusListener {

	private String orderNo;
	private String cpName;// 商户名称
	private String cpIcon;// 商户图标
	private float payMoney = 0;
	private TextView priceView;
	private ImageView iconView;
	private TextView moneyView;
	private int payFen;//分
	private Button payButton;
	private DataLoader imageLoader;
	private PaymentViewGroup paymentGroup;
	// vip相关
	private VipPaymentView vipPaymentView;
	private VipRechargeInfo vipInfo;
	private int deductedFen = 0;// v币支付金额，分

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.so_open_pay_more_pay_layout);
		if (readExtras()) {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume, e.g. after returning from an external payment app.
		if (paymentGroup != null) {
			paymentGroup.refresh();
		}
	}

	@Override
	public void onPayResult(int action, PayResult result) {
		// Loading and the disabled button are undone for any status, then the VIP card is
		// re-checked so its balance reflects the payment.
		dismissLoadingDialog();
		payButton.setEnabled(true);
		if(vipPaymentView!=null){
			vipPaymentView.checkOrder(orderNo);
		}
		switch (result.resultStatus) {
		case 0:
			setResult(RESULT_OK);
			goToResult(0);
			finish();
			break;
		// Status 2 is treated like success for the caller but is passed on as a separate code,
		// which the result screen shows as still processing.
		case 2:
			setResult(RESULT_OK);
			goToResult(2);
			finish();
			break;
		case -1:
			// For status -1 the failure dialog appears only when result.success is true; otherwise
			// nothing is shown.
			if (result.success) {
				PayFailDialog dialog = new PayFailDialog(this);
				dialog.show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCardLoaded(VipRechargeInfo info) {
		if(vipInfo==null){
			//当界面业务卡前从隐藏的状态变成显示status的时候需要将业务卡设置为勾选状态
			vipPaymentView.setChecked(true);
		}
		this.vipInfo = info;
		updateVipDeduction();
	}

	@Override
	public void onPayCheckChanged(boolean checked) {
		updateVipDeduction();
	}



	void startPay(String payPrice) {
		PaymentRequest request = new PaymentRequest();
		request.setProductId(Product.deposit_pay_more.getProductId());
		request.setProductType(Product.deposit_pay_more.getProductType());
		request.setNeedConfirm(false);
		request.setPayInfo(payPrice);
		// With a deduction, the remainder paid through the chosen channel is payFen minus
		// deductedFen, floored at 0. For example, 5000 minus 3000 leaves 2000. The last argument
		// to pay is true only when some remainder is left.
		if (deductedFen > 0) {// 可以抵扣
			int yidalirange = payFen - deductedFen;
			if (yidalirange < 0) {
				yidalirange = 0;
			}
			request.setPayAmount(yidalirange);
			request.setVipCardId(vipInfo.id); // 业务卡
			request.setVipDeduction(deductedFen);
			if (yidalirange > 0) {
				paymentGroup.pay(request, this, null, true);
			} else {
				paymentGroup.pay(request, this, null, false);
			}

		} else {
			request.setPayAmount(payFen);
			paymentGroup.pay(request, this, null);
		}
	}

	private boolean readExtras() {

		orderNo = clickParam.getStringExtra("goods_order_no");
		cpName = clickParam.getStringExtra("cp_name");
		cpIcon = clickParam.getStringExtra("cp_icon");
		payMoney = clickParam.getFloatExtra("pay_money", 0);
		// A zero amount or an empty order number ends the screen, and onCreate then skips
		// initViews.
		if (payMoney == 0) {
			finish();
			return false;
		}
		if (TextUtils.isEmpty(orderNo)) {
			finish();
			return false;
		}
		// Rounding rather than truncating guards float error, e.g. 12.34f times 100 is slightly
		// below 1234 but rounds to 1234.
		payFen = Math.round(payMoney * 100f);
		return true;

	}

	private void initViews() {
		setTitle(R.string.pay_more_main_title);
		priceView = (TextView) findViewById(R.id.cp_name);
		priceView.setText(cpName);
		iconView = (ImageView) findViewById(R.id.cp_pic);
		moneyView = (TextView) findViewById(R.id.money_tag);
		String payText = String.valueOf(payMoney);
		// Drops a trailing ".0" so whole amounts show as "50" rather than "50.0".
		if (payText.endsWith(".0")) {
			payText = payText.replace(".0", "");
		}
		moneyView.setText(payText);
		payButton = (Button) findViewById(R.id.submit_button);
		payButton.setOnClickListener(new PayMorePayClickListener(this));
		imageLoader = new ImageLoaderBuilder(this).buildDefault();
		imageLoader.load(cpIcon, iconView);
		paymentGroup = (PaymentViewGroup) findViewById(R.id.paymentgroup);
		payButton.setText(this.getString(R.string.tv_button_pay_tig, payText));

		vipPaymentView = (VipPaymentView)findViewById(R.id.vip_payment_view);
		vipPaymentView.setStatusListener(this);
		// The VIP view starts hidden and appears only once updateVipDeduction sees a card with a
		// positive balance.
		vipPaymentView.checkOrder(orderNo);
		vipPaymentView.setVisibility(View.GONE);
		paymentGroup.setVisibility(View.VISIBLE);
	}

	void showError(String message) {
		dismissLoadingDialog();
		payButton.setEnabled(true);
		ToastUtil.showLongToast(this, message);
	}

	/**
	 * The button stays disabled and the loading dialog stays up until showError or onPayResult
	 * restores them.
	 */
	final void requestPrePay() {
		payButton.setEnabled(false);
		showLoadingDialog();
		NoParamsRequest request = new NoParamsRequest();
		request.setParam("productType",
				String.valueOf(Product.deposit_pay_more.getProductType()));
		request.setParam("fillMasterOrderNo", orderNo);
		request.setParam("payPrice", String.valueOf(payFen));
		// The sign is an MD5 of the cent amount, the order number and a fixed suffix, in that
		// order, so the server can check the amount and order together.
		request.setParam("sign",
				Md5Hash.md5(payFen + orderNo + "SIGN_KEY_PLACEHOLDER"));
		HttpClientFactory.getDefault().postParamsAsync(OrderDetailApi.fillPriceUrl,
				request, new PayMorePayCallback(this));
	}

	
	private void updateVipDeduction(){
		// A checked, supported card whose balance covers payFen pays it all and hides the other
		// payment methods. A smaller balance, e.g. 3000 against 5000, is deducted in full, and the
		// methods stay visible for the rest.
		if(vipInfo != null && vipInfo.money>0){
			vipPaymentView.setVisibility(View.VISIBLE);
			if(vipPaymentView.isPayChecked() && vipInfo.isSupported()){
				if(vipInfo.money>=payFen){
					paymentGroup.setVisibility(View.GONE);
					deductedFen = payFen;		
				}else{
					paymentGroup.setVisibility(View.VISIBLE);
					deductedFen = (int)vipInfo.money;
				}
			}else{
				paymentGroup.setVisibility(View.VISIBLE);
				deductedFen = 0;
			}

		}else{
			vipPaymentView.setVisibility(View.GONE);
			paymentGroup.setVisibility(View.VISIBLE);
			deductedFen = 0;
		}

	}
	
	/**
	 * Passes the amount in yuan and the status code to the result screen, which shows success only
	 * for code 0.
	 */
	protected void goToResult(int payResultCode) {
		Intent intent = new Intent(this, PayMoretResultActivity.class);
		intent.putExtra("mOrderNum", orderNo);
		intent.putExtra("mCpName", cpName);
		intent.putExtra("mPayMoney", payMoney);
		intent.putExtra("payResultCode", payResultCode);
		startActivity(intent);
	}
}
