/*
 * A compound view that offers a VIP recharge card for quick payment, with a title, a price, a
 * checkbox, and a hint and help icon for unsupported cards. checkOrder posts the order number;
 * VipInfoCallback stores the first returned card, calls refreshView and notifies the
 * PaymentStatusListener. Checkbox changes reach that listener through PayCheckChangeListener, and
 * the help icon opens a dialog showing the card description.
 */
package so.contacts.hub.services.VIP;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * VIP缴费界面
 */
public class VipPaymentView extends LinearLayout {
	
	private final String TAG = "VipPaymentView";
	private Context context;
	private TextView titleView;
	private TextView priceView;
	private TextView hintView;
	private CheckBox checkBox;
	private ImageView helpIcon;
	
	/**
	 * Set only by VipInfoCallback and null until a card arrives. isPayChecked and showHelpDialog
	 * read it, so a card must be loaded first.
	 */
	VipRechargeInfo card;
	
	PaymentStatusListener statusListener;
	
	public VipPaymentView(Context context) {
		super(context);
		
		this.context = context;
		this.initViews();
	}

	public VipPaymentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.initViews();
	}

	public VipPaymentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.initViews();
	}
	
	/**
	 * Inflates without a parent and adds the result as a child with MATCH_PARENT width and the
	 * vip_payment_height dimension as height. Listeners are attached here, before any card exists.
	 */
	private void initViews() {
		View view = View.inflate(context, R.layout.vip_payment_view, null);
		
		titleView = (TextView) view.findViewById(R.id.vip_payment_title);
		priceView = (TextView) view.findViewById(R.id.vip_payment_price);
		hintView =  (TextView) view.findViewById(R.id.vip_payment_hint);
		checkBox =  (CheckBox) view.findViewById(R.id.vip_payment_checkbox);
		
		helpIcon = (ImageView) view.findViewById(R.id.vip_payment_help_icon);
		helpIcon.setOnClickListener(new HelpDialogClickListener(this));
		
		checkBox.setOnCheckedChangeListener(new PayCheckChangeListener(this));
		
		int height = context.getResources().getDimensionPixelSize(R.dimen.vip_payment_height);
		this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	final void showHelpDialog() {
		// A new dialog is built on every call, and its text comes from card.descs.
		final Dialog helpDialog = new Dialog(context, R.style.TransparentDialog);

		View diaView = View.inflate(context, R.layout.dialog_vip_pay, null);
		diaView.findViewById(R.id.dialog_vip_pay_close).setOnClickListener(new DialogDismissListener(this, helpDialog));
		((TextView) diaView.findViewById(R.id.dialog_vip_pay_content)).setText(card.descs);

		helpDialog.setContentView(diaView);

		if(!helpDialog.isShowing()) {
			helpDialog.show();
		}

	}
	
	/**
	 * 获取快捷支付对应的充值卡信息
	 * @param number	订单号
	 */
	public void checkOrder(String number) {
		NoParamsRequest request = new NoParamsRequest();
		request.setParam("order_no", number);
		
		HttpClientFactory.getDefault().postParamsAsync(VipApi.vipsForConsumeUrl, request, new VipInfoCallback(this));
	}
	
	/**
	 * Returns the checkbox state only for supported cards. Unsupported cards report false whatever
	 * the box shows.
	 */
	public boolean isPayChecked() {
		if(card.isSupported()) {
			return checkBox.isChecked();
		}
		
		return false;
	}


	public void refreshView() {
		// A null card, or money of zero or less, returns early and leaves every view as it was.
		if(card == null || card.money<=0L){
			return;
		}
		titleView.setText(card.title);
		priceView.setText(context.getString(R.string.vip_xx_price, CinemaUtils.formatCentsLong(card.money)));
		// Supported cards show the checkbox. Unsupported ones show the hint and help icon in its
		// place.
		if(card.isSupported()) {
			checkBox.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
			helpIcon.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			helpIcon.setVisibility(View.VISIBLE);
		}
	}

	public void setChecked(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}

	/**
	 * Both PayCheckChangeListener and VipInfoCallback check for null, so null turns notifications
	 * off.
	 */
	public void setStatusListener(PaymentStatusListener listener) {
		this.statusListener = listener;
	}
	
}
