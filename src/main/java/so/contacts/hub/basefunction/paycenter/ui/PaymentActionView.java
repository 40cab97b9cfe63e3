/*
 * Builds, in code, one clickable row for a payment channel: a title with the channel icon on the
 * left, a status text aligned right, and an optional promotion badge right of the title. The row's
 * view id is set to the channel id. The channel's enabled state picks the background and whether
 * the status shows, and refreshStatus reapplies that later. Badge text comes from a JSON
 * preference keyed by channel id, or from showRedTag.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayOptions;
import com.lorlero.depend.payment.ReduceVo;
import so.contacts.hub.basefunction.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

public class PaymentActionView extends RelativeLayout {
	
	/**
	 * The channel this row was built from; refreshStatus and showRedTag read it.
	 */
	private PayChannel paymentDesc;

	private TextView statusView;

	private TextView titleView;

	private TextView promotionView;
	
	private Context context;

	public PaymentActionView(Context context, PayChannel paymentDesc) {
		super(context);
		this.paymentDesc = paymentDesc;
		this.context = context;
		initView(context, paymentDesc);
		// Reference to the Nuwa Hack class
		Class<Hack> hackClass = Hack.class;
	}

	private void initView(Context context, PayChannel type) {

		// Vertical padding comes from a dimension resource. Horizontal padding is a fixed 16dp
		// converted to pixels, so a density of 2 gives 32px.
		int paddingVer = (int) getResources().getDimension(R.dimen.payment_item_padding_ver);
		int paddingHor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());

		this.setClickable(true);
		// Using the channel id as the view id lets a click handler tell which channel was tapped.
		this.setId(type.getChannelId());
		// The title must be added before the badge, since the badge's RIGHT_OF rule points at
		// R.id.title_view.
		addTitleView(context, type);
		addStatusView(context, type);
		addPromotionText(context, type);
		this.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
	}
	
	/**
	 * Each call adds a new badge TextView, placed right of the title with 4dp of space before it
	 * and 32dp after. showRedTag therefore creates one only when none exists, and addPromotionText
	 * calls this only during construction.
	 */
	private void addPromotionView() {
		this.promotionView = new TextView(context);
		promotionView.setGravity(Gravity.CENTER);
		promotionView.setSingleLine();
		promotionView.setPadding(CommonUtils.dip2px(context, 4), 0, CommonUtils.dip2px(context, 4),0);
		promotionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.payment_item_promotion_text_size));
		promotionView.setTextColor(getResources().getColor(R.color.white));
		promotionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_mark_bg));
		
		LayoutParams layoutPromotion = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutPromotion.setMargins(CommonUtils.dip2px(context, 4), 0, CommonUtils.dip2px(context, 32), 0);
		layoutPromotion.addRule(RelativeLayout.RIGHT_OF, R.id.title_view);
		layoutPromotion.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(promotionView, layoutPromotion);
	}

	private void addTitleView(Context context, PayChannel type) {
		this.titleView = new TextView(context);
		titleView.setId(R.id.title_view);
		titleView.setCompoundDrawablesWithIntrinsicBounds(type.getIconId(), 0, 0, 0);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context
				.getResources().getDisplayMetrics());
		titleView.setCompoundDrawablePadding(padding);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(type.getName());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.payment_item_title_text_size));
		titleView.setTextColor(getResources().getColor(R.color.payment_item_title_text_color));

		LayoutParams layoutText = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutText.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutText.setMargins(0, 0, 0, 0);

		this.addView(titleView, layoutText);
	}

	/**
	 * 添加支付状态view
	 */
	private void addStatusView(Context context, PayChannel type) {
		this.statusView = new TextView(context);
		statusView.setGravity(Gravity.CENTER);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.payment_item_title_text_size));
		statusView.setTextColor(getResources().getColor(R.color.payment_item_title_text_color));

		LayoutParams layoutIcon = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutIcon.setMargins(0, 0, 0, 0);
		layoutIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutIcon.addRule(RelativeLayout.CENTER_VERTICAL);

		this.addView(statusView, layoutIcon);
		// The options are read in both branches, but their message is used only when the channel
		// is enabled.
		PayOptions status = type.getPayOptions(context);
		// A disabled channel hides its status and gets the have-sub background. An enabled one
		// gets the clickable background and its status message.
		if (!type.isEnabled()) {
			this.statusView.setVisibility(View.GONE);
			this.setBackgroundResource(R.drawable.payment_item_item_have_sub_bg);
		} else {
			this.setBackgroundResource(R.drawable.payment_item_item_clickable);
			this.statusView.setVisibility(View.VISIBLE);
			this.statusView.setText(status.message);
		}
	}
	
	private void addPromotionText(Context context, PayChannel type) {
		// Reads "key_pay_promotion_text" from the "c_setting" preferences, a JSON object keyed by
		// channel id as a string. For example, {"3":"text"} on the channel with id 3 adds a badge
		// showing "text". A missing or null key adds no badge, and malformed JSON is printed and
		// ignored.
		String jsonStr = PreferenceStore.getInstance().getString(false, "c_setting", "key_pay_promotion_text", "");
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				String paymentType = String.valueOf(type.getChannelId());
				if (json.has(paymentType) && !json.isNull(paymentType)) {
					addPromotionView();
					promotionView.setText(json.getString(paymentType));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Repeats addStatusView's enabled/disabled logic against the current paymentDesc, so a
	 * channel's changed state can be shown without rebuilding the row.
	 */
	public void refreshStatus() {
		PayOptions status = paymentDesc.getPayOptions(getContext());
		if (!paymentDesc.isEnabled()) {
			this.statusView.setVisibility(View.GONE);
			this.setBackgroundResource(R.drawable.payment_item_item_have_sub_bg);
		} else {
			this.statusView.setVisibility(View.VISIBLE);
			this.statusView.setText(status.message);
			this.setBackgroundResource(R.drawable.payment_item_item_clickable);
		}
	}

	/**
	 * Acts only when there is a channel, a vo and a non-empty red tag. It creates the badge if
	 * needed and overwrites any text the preference put there.
	 */
	public void showRedTag(ReduceVo vo) {
		if (paymentDesc != null && vo != null && !TextUtils.isEmpty(vo.getRed_tag())) {
			if (promotionView == null) {
				addPromotionView();
			}
			promotionView.setText(vo.getRed_tag());
		}
	}

	public PayChannel getPaymentDesc() {
		return paymentDesc;
	}

	/**
	 * Changes only the channel that refreshStatus and showRedTag use; the id, title and icon built
	 * in the constructor stay as they were.
	 */
	public void setPaymentDesc(PayChannel paymentDesc) {
		this.paymentDesc = paymentDesc;
	}
}
