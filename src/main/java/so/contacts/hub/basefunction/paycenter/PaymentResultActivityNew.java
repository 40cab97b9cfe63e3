/*
 * Shows the outcome of a payment, using values passed in through the inherited clickParam.
 * onCreate sets up the title bar, inflates the result layout into a WrappedPageView and starts a
 * result task when the network is up. It then copies the launch parameters into fields, fills the
 * status, amount and reservation rows from them, and loads share info. bindViews and shareOrder
 * read the fields that readIntentExtras sets, and bindViews also needs inflatedView, so that order
 * in onCreate must be kept. The button and the order-detail entry route onward through
 * ServiceNavigator or PageRouter.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.config.PageRouter;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.WrappedPageView;
import so.contacts.hub.services.putaocard.DrataviaCardHomeActivity;

public class PaymentResultActivityNew extends BaseActivity {
	/**
	 * Payment channel code: 1, 2 and 9 each pick their own icon in bindViews, and any other value
	 * hides the icon.
	 */
	private int payType;
	/**
	 * Amount in hundredths, shown divided by 100, so 1999 is shown as 19.99.
	 */
	private int payPrice;
	private String infoList;
	private int orderType;
	private long goodsId;
	private int productType;
	private String orderNo;
	private String statusSuccessText;
	private String statusSuccessMsgText;
	private String statusWaitText;
	private String statusWaitMsgText;
	private String orderDetailClass;
	/**
	 * Activity result constant that picks the text set in bindViews and the page title in
	 * readIntentExtras.
	 */
	private int resultCode;
	private LinearLayout container;
	private WrappedPageView resultView;

	/**
	 * Set from the "key_is_dratavia_card_order" extra; when true, the action button gets the
	 * continue-recharge text.
	 */
	boolean isDrataviaCardOrder;

	public PaymentResultActivityNew() {
		// Reference to the Nuwa Hack class
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Takes start and end in seconds, compared with the current time in seconds. It returns -1
	 * when now is before start, 1 when now is past end, and 0 otherwise. A start or end of 0 or
	 * less turns that check off. For example, start=1000 and now=900 give -1, while start=0,
	 * end=500 and now=900 give 1.
	 */
	final int getTimeStatus(long start, long end) {
		long now = System.currentTimeMillis() / 1000;
		int timeStatus = 0; // 0: 无 -1: 未开始 1: 已过期
		if (start > 0 && now < start) {
			timeStatus = -1;
		} else if (end > 0 && now > end) {
			timeStatus = 1;
		}
		return timeStatus;
	}

	private void shareOrder() {

		// Share info is loaded in every case except a RESULT_OK result with order type 4. It
		// always uses the deposit_goods product type, whatever productType holds.
		if (resultCode != RESULT_OK || orderType != 4) {
			ShareManager sharehelper = new ShareManager();
			sharehelper.loadOrderShareInfo(PaymentResultActivityNew.this, orderNo, findViewById(R.id.share_ui),
					true, Product.deposit_goods.getProductType());
		}

	}

	private TextView actionButton;

	private void bindViews() {
		actionButton = (TextView) findViewById(R.id.button);
		if (isDrataviaCardOrder) {
			actionButton.setText(R.string.phonelive_static_recharge_continue_recharge);
		}
		actionButton.setOnClickListener(new ResultButtonClickListener(this));

		// The reservation rows live in inflatedView, not the activity content, so this needs
		// onCreate to have inflated it first.
		LinearLayout reserveInfoLl = (LinearLayout) inflatedView.findViewById(R.id.ll_reserve_info);
		// infoList is a JSON object. Each key whose value is a non-empty string becomes one row of
		// "key：value"; for example, {"A":"1","B":""} gives a single row, "A：1". A JSONException is
		// printed and stops adding rows, and any rows added before it stay on screen.
		if (!TextUtils.isEmpty(infoList)) {
			try {
				JSONObject infoObj = new JSONObject(infoList);
				Iterator<?> keys = infoObj.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					String value = infoObj.getString(key);
					if (!TextUtils.isEmpty(value)) {
						View view = View.inflate(this, R.layout.order_center_pay_success_reserve_info_item, null);
						TextView tvLeft = (TextView) view.findViewById(R.id.tv_reserve_info_left);
						TextView tvRight = (TextView) view.findViewById(R.id.tv_reserve_info_right);
						tvLeft.setText(key + "：");
						tvRight.setText(value);
						reserveInfoLl.addView(view);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ImageView statusIV = (ImageView) inflatedView.findViewById(R.id.payment_state_image);
		// 根据flag，设置图标
		switch (payType) {
		case 0:
			statusIV.setVisibility(View.GONE);
			break;
		case 1:
			statusIV.setVisibility(View.VISIBLE);
			statusIV.setImageResource(R.drawable.pic_pay_success_alipay);
			break;
		case 2:
			statusIV.setVisibility(View.VISIBLE);
			statusIV.setImageResource(R.drawable.pic_pay_success_unionpay);
			break;
		case 9:
			statusIV.setVisibility(View.VISIBLE);
			statusIV.setImageResource(R.drawable.dratavia_icon_star_2);
			break;
		default:
			statusIV.setVisibility(View.GONE);
			break;
		}

		TextView statusMainTV = (TextView) inflatedView.findViewById(R.id.payment_state_title);
		TextView statusViceTV = (TextView) inflatedView.findViewById(R.id.payment_state_description);
		TextView payAmountTV = (TextView) inflatedView.findViewById(R.id.payment_price_value);
		View reserveInfoLayout = inflatedView.findViewById(R.id.reserve_info_layout);
		// RESULT_OK shows the success texts with a fixed end-of-payment label instead of the
		// amount. RESULT_CANCELED shows the amount with the success texts, and RESULT_FIRST_USER
		// shows it with the wait texts. Both of those hide the reservation block for order types 2
		// and 3. Any other code leaves the layout's own text in place.
		switch (resultCode) {
		case Activity.RESULT_OK:
			statusIV.setVisibility(View.GONE);
			statusMainTV.setText(statusSuccessText);
			statusViceTV.setText(statusSuccessMsgText);
			payAmountTV.setText(R.string.payment_price_end);
			break;
		case Activity.RESULT_CANCELED:
			// A float division, so 1999 becomes "19.99" and 1990 becomes "19.9".
			payAmountTV.setText(getString(R.string.order_price, String.valueOf(payPrice / 100f)));
			if (orderType == 2 ||orderType == 3) {
				reserveInfoLayout.setVisibility(View.GONE);
			}
			statusMainTV.setText(statusSuccessText);
			statusViceTV.setText(statusSuccessMsgText);
			break;
		case Activity.RESULT_FIRST_USER:
			payAmountTV.setText(getString(R.string.order_price, String.valueOf(payPrice / 100f)));
			if (orderType == 2 ||orderType == 3) {
				reserveInfoLayout.setVisibility(View.GONE);
			}
			statusMainTV.setText(statusWaitText);
			statusViceTV.setText(statusWaitMsgText);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开葡萄生活卡首页
	 */
	final void openDrataviaCardHome() {
		// Opens the card home page by class name through the same ClickAction route the other
		// buttons use.
		ClickAction action = ClickAction.newInstance();
		action.setKey(DrataviaCardHomeActivity.class.getName());
		ServiceNavigator.doClickActionWithFlags(this, action);
	}

	/**
	 * 打开订单详情页
	 */
	final void openOrderDetail() {
		Analytics.onEvent(PaymentResultActivityNew.this, "cnt_pay_result_order_detail");
		// Expects the launcher to have supplied "order_detail_class". A class name ending in
		// DepositOrderDetailActivity goes through PageRouter with the order number. Any other
		// class is opened by name, with the order number and product type under the keys
		// "goods_order_no" and "produc_type", which the target must read as spelled.
		if (orderDetailClass.endsWith("DepositOrderDetailActivity")) {
			PageRouter.getInstance().openDepositOrderDetail(PaymentResultActivityNew.this, orderNo, 0);
		} else {
			ClickAction action = ClickAction.newInstance();
			action.setKey(orderDetailClass);
			action.getParams().putExtra("goods_order_no", orderNo);
			action.getParams().putExtra("produc_type", productType);
			ServiceNavigator.doClickActionWithFlags(PaymentResultActivityNew.this, action);
		}
	}

	private void readIntentExtras() {
		// The keys here must match the extras MerchantPayActivity.finishPayment puts. Missing int
		// and long extras fall back to 0, and a missing key_is_dratavia_card_order falls back to
		// false.
		ClickParam mClickParam = clickParam;
		orderNo = mClickParam.getStringExtra("order_num");
		payPrice = mClickParam.getIntExtra("pay_price", 0);
		infoList = mClickParam.getStringExtra("info_list");
		productType = mClickParam.getIntExtra("product_type", 0);
		payType = mClickParam.getIntExtra("pay_type", 0);

		goodsId = mClickParam.getLongExtra("goods_id", 0);
		orderType = mClickParam.getIntExtra("order_type", 0);
		resultCode = mClickParam.getIntExtra("result_code", 0);
		statusSuccessText = mClickParam.getStringExtra("status_success_text");
		statusSuccessMsgText = mClickParam.getStringExtra("status_success_msg_text");
		statusWaitText = mClickParam.getStringExtra("status_wait_text");
		statusWaitMsgText = mClickParam.getStringExtra("status_wait_msg_text");
		orderDetailClass = mClickParam.getStringExtra("order_detail_class");

		isDrataviaCardOrder = mClickParam.getBooleanExtra("key_is_dratavia_card_order", false);
		// The page title depends only on whether the result code is RESULT_OK.
		if (resultCode == RESULT_OK) {
			setTitle(R.string.payment_static_slt_pay_success);
		} else {
			setTitle(R.string.payment_static_pay_result);
		}
	}

	private void fetchResultInfo() {
		// With no network nothing is fetched and the page shows only the passed-in values.
		if (NetworkUtils.isNetworkAvailable(this)) {
			new PayResultTask(PaymentResultActivityNew.this).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to the caller whichever way the payment went, because the page is left
		// by the back key.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_center_new_slt_pay_result_new);
		setNextStepTitle(R.string.complete);
		getNextStepTView().setTextColor(getResources().getColor(R.color.font_color));
		setRightButtonClickListener(new CompleteClickListener(this));
		hideBackIcon();
		// Must be assigned before bindViews runs, since bindViews looks up its rows and labels
		// inside this view.
		inflatedView = View.inflate(this, R.layout.v5_pay_result, null);
		resultView = new WrappedPageView(this, inflatedView);
		container = (LinearLayout) findViewById(R.id.layout_container);
		container.addView(resultView.getView());
		fetchResultInfo();
		// Must come before bindViews and shareOrder, which read the fields it fills.
		readIntentExtras();
		bindViews();
		shareOrder();
	}

	/**
	 * Holds the inflated result layout shared by onCreate and bindViews.
	 */
	View inflatedView;

	DataLoader paymentHelper = null;

}
