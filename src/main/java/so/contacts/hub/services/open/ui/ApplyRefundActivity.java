/*
 * Lets a user pick a refund reason for one order and submit it. onCreate reads the order from
 * clickParam, wires the reason radio group and the other-reason box, binds the goods header and
 * posts for the refund configuration. Submitting posts the order number and the reason to the
 * refund URL through requestRefund, and requestRefundWithSign posts to that same URL again with
 * both amounts from refundInfo, a sign and an optional force flag. The confirm, tip and refund
 * dialogs share one dialog field, and the amounts they show are read from refundInfo, which must
 * be set before any of them runs.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.CustomServiceView;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.DaojiaRefundInfo;
import so.contacts.hub.services.open.bean.GoodsRefundConfig;
import so.contacts.hub.services.open.core.OpenPlatformApi;

/**
 * 申请退款。
 */
public class ApplyRefundActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	protected static final String TAG = ApplyRefundActivity.class
			.getSimpleName();

	private String orderNo;
	private String subject;
	private String goodsIcon;
	private int payMoney;

	/**
	 * Holds the label of the checked radio button and stays null until one is checked; onClick
	 * refuses to submit while it is empty.
	 */
	private String selectedReason;

	private long goodsId;

	private DataLoader imageLoader;

	RadioGroup reasonGroup;
	View reasonInputPanel;
	EditText otherReasonInput;

	/**
	 * One dialog shared by showConfirmDialog, showTipDialog and showRefundDialog. Each builds it
	 * only when this field is null and otherwise reuses whatever an earlier call built, title and
	 * listeners included.
	 */
	ThemeDialog dialog;
	/**
	 * The last reason string sent by requestRefund or requestRefundWithSign.
	 */
	String reason;

	TextWatcher textWatcher;
	boolean enabled;

	private TextView subjectView;
	private ImageView iconView;
	TextView amountView;
	View optionsPanel;
	private Button submitButton;
	private CustomServiceView customServiceView;

	/**
	 * Fetched on the first toggleKeyboard call and reused after that.
	 */
	private InputMethodManager inputMethodManager;

    //當前退款金額信息
    DaojiaRefundInfo refundInfo;
    //退款配置信息
    GoodsRefundConfig refundConfig;

	/**
	 * Reads the order from clickParam, with pay_money and goodsId falling back to 0 when absent.
	 * This must run before initViews, which passes orderNo to the custom service view.
	 */
	private void initData() {
		setTitle(R.string.apply_refund_title);
		orderNo = clickParam.getStringExtra("goods_order_no");
		subject = clickParam.getStringExtra("subject");
		payMoney = clickParam.getIntExtra("pay_money", 0);
		goodsIcon = clickParam.getStringExtra("goods_icon");
		goodsId = clickParam.getLongExtra("goodsId", 0);
	}

	/**
	 * 显示退款确认对话框
	 * 
	 * @param action
	 * @param html
	 */
	void showConfirmDialog(String action, String html) throws Exception {
		// The action is bound to the positive-button listener only here, when the dialog is first
		// built, so while the dialog is kept a later call's action does not reach it.
		if (dialog == null) {
			dialog = ThemeDialogFactory.create(this,
					R.style.widget_custom_dialog_more);
			View.inflate(this, R.layout.dialog_apply_refund_property, dialog.getContentView());
			dialog.setTitle(R.string.dialog_title_message_alert);
			dialog.setPositiveButton(R.string.necessary_hint_ok,
					new ApplyRefundClickListener(this,action));
			dialog.setNegativeButton(R.string.action_cancel,
					new RefundConfirmCancelListener(this));
		}
		
		// Any failure from Html.fromHtml or setMessage is rethrown wrapped in a checked Exception,
		// and the dialog is then not shown.
		try {
			dialog.setMessage(Html.fromHtml(html));
		} catch (Exception e) {
			throw new Exception(e);
		}
		
		View view = dialog.getContentView();
		TextView refundText = (TextView) view.findViewById(R.id.property_text);
		// The property line shows the total price passed through CinemaUtils.formatCentsLong. The
		// VIP and third-party rows below appear only when refundInfo says that payment was used.
		refundText
				.setText(getString(
						R.string.goods_refund_dialog_property,
						CinemaUtils.formatCentsLong(refundInfo
								.getTotalPrice())));
		
		View vipView = view.findViewById(R.id.ll_refund_vip);
		View thirdPayView = view.findViewById(R.id.ll_refund_third_pay);
		if(refundInfo.isUseVipPay()) {
			vipView.setVisibility(View.VISIBLE);
			TextView refundVipText = (TextView) view.findViewById(R.id.tv_refund_vip);
			refundVipText.setText(getString(R.string.cinema_refund_property, CinemaUtils.formatCentsLong(
					refundInfo.getRefundVipPrice())));
		}else{
			vipView.setVisibility(View.GONE);
		}
		
		if(refundInfo.isUseThirdPay()) {
			thirdPayView.setVisibility(View.VISIBLE);
			TextView refundPriceText = (TextView) view.findViewById(R.id.tv_refund_third_pay);
			refundPriceText.setText(getString(R.string.cinema_refund_property, CinemaUtils.formatCentsLong(
					refundInfo.getRefundPrice())));
		}else{
			thirdPayView.setVisibility(View.GONE);
		}
		
		dialog.show();
	}

	/**
	 * 发起退款请求
	 */
	private void requestRefund(final String reason, boolean force) {

		// This starts the loading dialog; showToast dismisses it.
		showLoadingDialog();

		this.reason = reason;
		NoParamsRequest req = new NoParamsRequest();
		req.setParam("orderNo", orderNo);
		req.setParam("resaon", reason);
		// Clearing the shared dialog makes the next show call build a fresh one with the current
		// action and listeners instead of reusing the old one.
		dialog = null;
		// The result goes to RefundSignCallback; this first post carries only the order number and
		// the reason.
		HttpClientFactory.getDefault().postParamsAsync(
				OpenPlatformApi.orderRefundUrl, req,
				new RefundSignCallback(ApplyRefundActivity.this));
	}

	/**
	 * 带退款金额和签名发起退款请求
	 */
	final void requestRefundWithSign(final String reason, boolean force, String sign) {

		// Posts to the same URL as requestRefund but adds both refund amounts from refundInfo,
		// turned into strings, and the caller's sign. refundInfo must be non-null by this point.
		showLoadingDialog();

		this.reason = reason;
		NoParamsRequest req = new NoParamsRequest();
		req.setParam("orderNo", orderNo);
		req.setParam("resaon", reason);
		req.setParam("refundPrice", String.valueOf(refundInfo.getRefundPrice()));
		req.setParam("refundVipPrice", String.valueOf(refundInfo.getRefundVipPrice()));
		req.setParam("sign", sign);
		// The force parameter is sent as "1" only when force is true and is left out otherwise.
		if (force) {
			req.setParam("force", "1");
		}
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.orderRefundUrl, req,
				new RefundApplyResultCallback(this));
	}

	private void initViews() {
        // The custom service view is tied to orderNo, so initData must already have run; onDestroy
        // tears it down.
        customServiceView = new CustomServiceView(this);
        customServiceView.setChatInfo(orderNo);
        setNextStepLayout(customServiceView);
        
		reasonGroup = (RadioGroup) findViewById(R.id.rg_apply_refund_reason);
		submitButton = (Button) findViewById(R.id.btn_submit);
		otherReasonInput = (EditText) findViewById(R.id.et_other_reason);
		reasonInputPanel = findViewById(R.id.panel_other_reason);
		subjectView = (TextView) findViewById(R.id.tv_apply_refund_goods_subject);
		iconView = (ImageView) findViewById(R.id.iv_apply_refund_goods_icon);
		amountView = (TextView) findViewById(R.id.tv_apply_refund_goods_amount);
		optionsPanel = findViewById(R.id.ll_apply_refund_options_panel);

		submitButton.setOnClickListener(this);
		reasonGroup.setOnCheckedChangeListener(this);

		textWatcher = new InputWatcher(this);
		otherReasonInput.addTextChangedListener(textWatcher);

	}

	void showTipDialog(String html) {
		// Because an existing shared dialog is reused, the cannot-refund title and
		// RefundDoneClickListener apply only when this call is the one that builds it.
		if (dialog == null) {
			dialog = ThemeDialogFactory.create(this, R.style.widget_custom_dialog);
			dialog.setTitle(R.string.dialog_title_cannot_refund);
			dialog.setPositiveButton(R.string.button_ok, new RefundDoneClickListener(this));
		}

		// An empty html leaves the previous message in place.
		if (!TextUtils.isEmpty(html)) {
			dialog.setMessage(Html.fromHtml(html));
		}

		dialog.show();
	}

	void showRefundDialog(String action) {
		// The title and positive listener are picked once, from refundPackageResource when the
		// dialog is created. For example, 3 gives the special-package title with
		// RefundClickListener, while 0 gives the standard alert with RefundDialogConfirmListener.
		if (dialog == null) {
			dialog = ThemeDialogFactory.create(this,
					R.style.widget_custom_dialog_more);
			View.inflate(this, R.layout.dialog_apply_refund_property, dialog.getContentView());

			if (refundInfo.getRefundPackageResource() > 0) {
				dialog.setTitle(R.string.special_package_dialog_title);
				dialog.setPositiveButton(R.string.special_package_i_know,
						new RefundClickListener(this, action));
			} else {
				dialog.setTitle(R.string.dialog_title_message_alert);
				dialog.setPositiveButton(R.string.necessary_hint_ok,
						new RefundDialogConfirmListener(this,action));
			}

			dialog.setNegativeButton(R.string.action_cancel,
					new RefundDialogCancelListener(this));
		}

		View view = dialog.getContentView();
		TextView refundText = (TextView) view.findViewById(R.id.property_text);
		// The body is chosen on every call. With a package resource, the money line loses its
		// drawables and the property text shows the resource count, such as "3", instead of a
		// price.
		if (refundInfo.getRefundPackageResource() > 0) {
			dialog.setMessage(R.string.special_package_msg);
			TextView refundMoneyText = (TextView) view
					.findViewById(R.id.refund_money_text);
			refundMoneyText.setCompoundDrawables(null, null, null, null);
			refundMoneyText.setText(R.string.special_prepaid_msg);
			refundText
					.setText(getString(R.string.special_package_dialog_message,
							String.valueOf(refundInfo
									.getRefundPackageResource())));
		} else {
			dialog.setMessage(R.string.special_no_package_msg);
			// 若有赠送包，不显示退款金额
			refundText
					.setText(getString(
							R.string.goods_refund_dialog_property,
							CinemaUtils.formatCentsLong(refundInfo
									.getTotalPrice())));

		}
		
//		开通VIP的情况下，需显示实际抵扣的VIP金额
		View vipView = view.findViewById(R.id.ll_refund_vip);
		View thirdPayView = view.findViewById(R.id.ll_refund_third_pay);
		if(refundInfo.isUseVipPay()) {
			vipView.setVisibility(View.VISIBLE);
			TextView refundVipText = (TextView) view.findViewById(R.id.tv_refund_vip);
			refundVipText.setText(getString(R.string.cinema_refund_property, CinemaUtils.formatCentsLong(
					refundInfo.getRefundVipPrice())));
		}else{
			vipView.setVisibility(View.GONE);
		}
		
		if(refundInfo.isUseThirdPay()) {
			thirdPayView.setVisibility(View.VISIBLE);
			TextView refundPriceText = (TextView) view.findViewById(R.id.tv_refund_third_pay);
			refundPriceText.setText(getString(R.string.cinema_refund_property, CinemaUtils.formatCentsLong(
					refundInfo.getRefundPrice())));
		}else{
			thirdPayView.setVisibility(View.GONE);
		}

		dialog.show();
	}

	/**
	 * Falls back to the server_error string when the message is null or empty, and also dismisses
	 * the loading dialog started by the request methods.
	 */
	void showToast(String api_msg) {
		ToastUtil.showShortToast(this,
				TextUtils.isEmpty(api_msg) ? getString(R.string.server_error)
						: api_msg);
		dismissLoadingDialog();
	}

	private void toggleKeyboard(boolean isShow) {

		// 显示或收起键盘
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		// Showing targets the other-reason box with SHOW_IMPLICIT; hiding is tried only while the
		// input method is active.
		if (isShow) {
			inputMethodManager.showSoftInput(otherReasonInput,
					InputMethodManager.SHOW_IMPLICIT);
		} else if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					otherReasonInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void bindHeader() {

		subjectView.setText(subject);

		// The icon size is 40dp converted to pixels; onDestroy clears this loader's cache.
		imageLoader = new ImageLoaderBuilder(this).build(CommonUtils.dip2px(getApplicationContext(), 40.0F),0,0);

		// With no icon URL, the image view is hidden instead of loaded.
		if (!TextUtils.isEmpty(goodsIcon)) {
			imageLoader.load(goodsIcon, iconView);
		} else {
			iconView.setVisibility(View.GONE);
		}

        // The refund configuration request starts only once the header is bound, and its result
        // goes to RefundConfigCallback.
        loadRefundConfig();
	}

    private void loadRefundConfig() {
		NoParamsRequest req = new NoParamsRequest();
		req.setParam("orderNo", orderNo);
		HttpClientFactory.getDefault()
                .postParamsAsync(TaskRunner.refundConfigUrl, req, new RefundConfigCallback(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, final int id) {

		// 显示输入框
		if (id == R.id.rb_other_reason) {
			// Choosing the other reason expands the input panel from 0 to its layout height over
			// 200 ms.
			reasonInputPanel.setVisibility(View.VISIBLE);
			final ViewGroup.LayoutParams lp = reasonInputPanel
					.getLayoutParams();
			final ValueAnimator animator = ValueAnimator.ofInt(0, lp.height);
			animator.addUpdateListener(new HeightAnimatorListener(this,lp));
			animator.addListener(new ApplyRefundAnimEndListener(this));
			animator.setDuration(200);
			animator.start();

			// The radio buttons are made unclickable for the expand, and nothing in this method
			// makes them clickable again.
			for (int i = 0; i < reasonGroup.getChildCount(); ++i) {
				reasonGroup.getChildAt(i).setClickable(false);
			}

			otherReasonInput.requestFocus();
		} else {
			// Any other choice first hides the keyboard, then collapses the panel only if it is
			// currently shown.
			toggleKeyboard(false);
			// 当输入框显示，则折叠
			if (reasonInputPanel.getVisibility() == View.VISIBLE) {
				final ViewGroup.LayoutParams lp = reasonInputPanel
						.getLayoutParams();
				// The starting height is passed to the end listener apart from lp, so it is kept
				// whatever lp.height holds when the collapse ends.
				final int originalHeight = lp.height;
				final ValueAnimator animator = ValueAnimator.ofInt(
						lp.height, 0);
				animator.addUpdateListener(new ApplyRefundHeightListener(this,lp));
				animator.addListener(new ApplyRefundCollapseEndListener(this,lp,originalHeight));

				animator.setDuration(200);
				animator.start();

				for (int i = 0; i < reasonGroup.getChildCount(); ++i) {
					reasonGroup.getChildAt(i).setClickable(false);
				}
			}

		}
		// Both branches end here, setting selectedReason to the label of the checked button.
		RadioButton rb = (RadioButton) findViewById(id);
		selectedReason = rb.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (TextUtils.isEmpty(selectedReason)) {
				Toast.makeText(this, R.string.error_refund_reason,
						Toast.LENGTH_SHORT).show();
			} else {
				StringBuffer buffer = new StringBuffer();
				buffer.append(selectedReason);
				// For the other reason, the typed text, passed through
				// CommonUtils.removeInvalidChars, is appended after a space. If that label were
				// "Other" and the input "too late", the reason sent would be "Other too late".
				if (selectedReason.equals(getString(R.string.other_reason))) {
					buffer.append(" ").append(
							CommonUtils.removeInvalidChars(otherReasonInput
									.getText().toString()));
				}
				// Without a network, only a toast is shown and no request is made.
				if (NetworkUtils.isNetworkAvailable(this)) {
					requestRefund(buffer.toString(), false);
				} else {
					ToastUtil.showShortToast(this, R.string.no_net_toast);
				}

				// The analytics event is sent whether or not the request was made.
				Analytics.onEventWithValue(this,
						"cnt_open_goodsrefund_sure", subject);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Order matters here: initData fills orderNo before initViews uses it, and initViews finds
		// the header views that bindHeader fills.
		super.onCreate(bundle);
		setContentView(R.layout.activity_apply_refund);
		initData();
		initViews();
		bindHeader();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="
				+ System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		// imageLoader and customServiceView are created during onCreate, so both exist by this
		// point.
		dismissLoadingDialog();
		imageLoader.clearCache();
		customServiceView.onDestory();
		super.onDestroy();
	}
}
