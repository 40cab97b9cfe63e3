/*
 * Runs an abstract phone-credit and mobile-data top-up screen. It keeps a grid of products,
 * follows the number typed into the phone field, starts a price query once a new number of at
 * least 11 characters appears, and turns the chosen product plus an optional voucher into a
 * payment. Subclasses supply the discount, filtering, default list, request building, pay channel
 * and voucher scope. This class owns the shared state: products with selectedIndex pointing into
 * it, currentPhone, selectedVoucher, and the inProgress, charging and notFound flags. Login
 * results and picked contacts are turned into handler messages instead of updating views inline.
 * onActivityCreated must run its steps in order, and onDestroy undoes its receiver and queued
 * messages.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.ui.HistoryPopupWindowHelper;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.PhoneAreaUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

/**
 * 话费流量充值界面基类
 */
public abstract class ChargeTelephoneBaseFragment extends BaseFragment implements View.OnClickListener,
		so.contacts.hub.basefunction.account.LoginCallback, VoucherCallback, VoucherChangeListener, PayResultListener {
	private static final String TAG = "ChargeTelephoneFragment";

	/**
	 * Request code for the contact picker; onActivityResult only handles results that carry this
	 * code.
	 */
	private static final int REQUEST_PICK_CONTACT = 4097;
	/**
	 * Request code passed along when resolveContactName asks for the contacts permission.
	 */
	private static final int REQUEST_READ_CONTACTS = 105;

	/**
	 * Message codes posted to the handler; clearPendingQueries, setChargeState and queryPhone
	 * remove some of them to cancel pending work.
	 */
	private static final int MS_PICK_CONTACT = 8193;
	private static final int MS_RENEW_PHONE = 8194;
	private static final int MS_CHARGE_STARTED = 8197;
	private static final int MS_ON_SUCCESS = 8198;
	private static final int MS_ON_FAIL = 8199;
	private static final int MS_RESET_CHARGEBUTTON = 8200;
	private static final int MS_SHOW_VOUCHER = 8201;
	private static final int MS_SHOW_PHONBELONG = 8208;

	private PaymentViewGroup paymentView;
	EditText phoneInput = null;
	private TextView messageView = null; 
	ImageView pickContactButton = null;
	private GridView productGrid = null;
	private TextView tipView = null;
	private RelativeLayout inputContainer = null;
	Button chargeButton = null;
	private TextView labelView;
	private PriceListAdapter productAdapter = null;
	protected CouponViewGroup couponView;

	boolean editMode;
	HistoryPopupWindowHelper suggestionHelper; 
	TextWatcher phoneWatcher;
	// 预填的手机号
	String cachedPhone;
	/**
	 * Set when a price is shown for the current number (charge state 2). Cleared when products are
	 * reset, a new query starts or pricing fails.
	 */
	public boolean inProgress;
	/**
	 * Number whose products are loaded. While it is empty, updatePriceInfo does nothing and
	 * onResume keeps the charge button dimmed; resetProducts empties it.
	 */
	String currentPhone = "";

	/**
	 * Index into products of the chosen item. It starts at 1, the second entry, and
	 * checkProductAvailable falls back to 0 when it points past the end.
	 */
	protected int selectedIndex = 1;// 产品列表索引值
	protected List<ChargeProduct> products = new ArrayList<ChargeProduct>();
	/**
	 * List that resetProducts copies into products; it is filled from getDefaultProducts whenever
	 * it is null or empty.
	 */
	private List<ChargeProduct> cachedProducts = new ArrayList<ChargeProduct>();
	private InputMethodManager inputMethodManager = null;

	/**
	 * Price query for the latest number. queryPhone cancels a running one before starting the
	 * next, and onDestroy cancels it.
	 */
	AskPriceTask queryTask = null;
	// 联系人缓存，key存号码，value存名字
	HashMap<String, String> phoneNameCache = new HashMap<String, String>();

	int queryCount = 0;
	String hintText = "";
	Activity activity = null;

	private View rootView = null;
	ThemeDialog dialog = null;

	/**
	 * Face value of the product to preselect, taken from the host activity. restoreSelection maps
	 * it to an index and refreshProducts(true) clears it.
	 */
	private String selectedProductKey = "";
	// 颜色值获取
	int colorError = 0;
	int colorHint = 0;
	int colorAccent = 0;
	int colorWarning = 0;

	/**
	 * True from startCharge until setChargeEnabled(false) clears it. While it is true, dimming the
	 * button keeps the button's current text instead of restoring the commit label.
	 */
	boolean charging = false;
	// 号码归属地信息
	String location = "";
	// 用户手机号
	private String cachedLocation = "";
	// 话费券或流量券
	Voucher selectedVoucher = null;

	/**
	 * Number waiting for a contact-name lookup until the permission outcome arrives;
	 * startNameQuery and restorePendingPhone read it.
	 */
	private String pendingPhone;

	public ChargeTelephoneBaseFragment() {
		// 引用 Nuwa 的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Returns the price to pay after the voucher. updatePriceInfo shows a struck-through original
	 * price only when the result is lower than price.
	 */
	public abstract float computeDiscount(ChargeProduct product, Voucher coupon,
			float price);

	/**
	 * Face values ending in M are read as megabytes, and values ending in G are multiplied by
	 * 1024. For example, "500M" gives 500 and "2G" gives 2048; any other suffix or an empty value
	 * gives 0. onVoucher uses this to test a data voucher's minimum.
	 */
	protected int getTrafficSize(ChargeProduct product) {
		// 计算流量大小(单位M)
		int size = 0;
		String faceValue = product.getFaceValue();
		if (!TextUtils.isEmpty(faceValue) && faceValue.endsWith("M")) {
			size = NumberUtil.toInt(faceValue.substring(0, faceValue.length() - 1));
		} else if (!TextUtils.isEmpty(faceValue) && faceValue.endsWith("G")) {
			size = NumberUtil.toInt(faceValue.substring(0, faceValue.length() - 1)) * 1024;
		}
		return size;
	}

	/**
	 * 过滤列表
	 */
	public abstract List<ChargeProduct> filterProducts(List<ChargeProduct> products);

	public abstract String buildTitle(Context context, String phone);

	public abstract Integer getCmsPageId();

	/**
	 * Builds a request carrying exactly the phone and acc_type parameters; it is protected and not
	 * final, so subclasses can replace it.
	 */
	protected NoParamsRequest buildQueryParams(String phone, String accType) {
		NoParamsRequest request = new NoParamsRequest();
		request.setParam("phone", phone);
		request.setParam("acc_type", accType);
		return request;
	}

	public abstract PaymentRequest createChargeRequest(String phone, String location, ChargeProduct product,
			Voucher coupon, String priceTip);

	public abstract List<ChargeProduct> getDefaultProducts();

	public abstract PayConfig getPayChannel();

	public abstract AskPriceResult createQueryRequest(String phone, String accType);

	public abstract Voucher.VoucherScope getVoucherScope();

	public abstract int getTabIndex();

	
	protected void setSelectedIndex(int flag) {
		selectedIndex = flag;
	}

	/**
	 * Result of the last checkProductAvailable call. onVoucher only reprices while it is true.
	 */
	boolean productSelected = true;
	/**
	 * Set when a different number has been entered and its prices are not shown yet. While it is
	 * set, dimming the button leaves the button's text alone; clearPendingQueries resets it.
	 */
	private boolean notFound = false;

	/**
	 * Keeps selectedIndex on a product with status 1. An index past the end falls back to 0. If
	 * the selected product's status is not 1, the first status-1 product is chosen and repriced
	 * through state 2. Returns false only when no product has status 1, and then leaves the index
	 * on the unavailable product.
	 */
	private boolean checkProductAvailable() {
		if (selectedIndex >= products.size()) {
			selectedIndex = 0;
			productAdapter.notifyDataSetChanged();
		}
		if (products.get(selectedIndex).getStatus() != 1) {
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).getStatus() == 1) {
					selectedIndex = i;
					setChargeState(2);
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	private void showSuggestions() {
		// 弹出suggestion框
		if (suggestionHelper != null && !suggestionHelper.isShowing()) {
			suggestionHelper.showHistory();
		}
	}

	private void hideSuggestions() {
		// 隐藏
		if (suggestionHelper != null && suggestionHelper.isShowing()) {
			suggestionHelper.dismiss();
		}
	}

	/**
	 * Makes the field uneditable; enableInput turns all three settings back on.
	 */
	final void lockPhoneInput() {
		// 锁住输入框
		phoneInput.setCursorVisible(false);
		phoneInput.setFocusable(false);
		phoneInput.setFocusableInTouchMode(false);
	}

	/**
	 * Type 1 shows value in the tip view and closes the suggestion popup; an empty value or a
	 * single space is ignored. A single space is what buildLocationInfo returns when area and
	 * operator are both empty. Type 2 shows the number prompt, type 3 clears and hides the tip,
	 * and other types do nothing.
	 */
	void showStatus(int type, String value) {
		switch (type) {
		case 1:
			if (!TextUtils.isEmpty(value) && !value.equals(" ")) {
				tipView.setText(value);
				tipView.setVisibility(View.VISIBLE);
				hideSuggestions(); 
			}

			break;
		case 2:
			messageView.setTextColor(activity.getResources().getColor(
					R.color.white_70_transparent));
			messageView.setText(R.string.multi_batch_charge_traffic_phone_prompt);
			break;
		case 3:
			tipView.setText("");
			tipView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Output is capped at 13 characters, the length of an 11-digit number with two separators such
	 * as "138 0013 8000". The caret is then moved to the end so further typing appends.
	 */
	void formatPhoneInput(String phone) {
		// 格式化并填入手机号
		phone = CommonUtils.formatPhoneNumber(phone);
		if (!TextUtils.isEmpty(phone) && phone.length() > 13) {
			phone = phone.substring(0, 13);
		}
		phoneInput.setText(phone);
		phoneInput.setSelection(phoneInput.getText().length());
	}

	/**
	 * Returns the number only when it needs a new price query; otherwise returns an empty string.
	 * For 11 or more characters it first shows the location tip. With no network it resets
	 * products and dims the button. If the first 11 characters match currentPhone, it only
	 * reprices and looks up the contact name. Otherwise it sets notFound and returns the number.
	 */
	private String handlePhoneInput(String phone) {
		String tmp;
		tmp = phone;
		if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
			toggleKeyboard(false);
			// 查询手机号归属地
			String tmp1 = buildLocationInfo(phone);
			if (!TextUtils.isEmpty(tmp1))
				showStatus(1, tmp1);
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				resetProducts();
				setChargeEnabled(true);
				ToastUtil.showToast(activity,
						R.string.no_network_connect, false);
				tmp = "";
				return tmp;
			}
			if (isSamePhonePrefix(phone)) {
				setChargeState(2);
				resolveContactName(phone);
				tmp = "";
			} else {
				setChargeState(1);
				setChargeEnabled(true);
				notFound = true;
			}
		} else {
			// If the input equals the first 10 characters of a loaded 11-digit number, the last
			// digit was deleted. That case drops the loaded prices through resetProducts, which
			// also empties currentPhone. Any other partial input only hides the product label.
			if (!TextUtils.isEmpty(currentPhone) && currentPhone.length() == 11
					&& currentPhone.substring(0, 10)
							.equals(phone)) {
				resetProducts();
			} else {
				setChargeState(1);
			}
			setChargeEnabled(true);
			showMessage("");
			showStatus(3, "");
			tmp = "";
		}
		return tmp;
	}

	/**
	 * State 1 hides the product label. State 2 marks a price in progress and recomputes the button
	 * price. State 3 shows the load-failure message, cancels a pending button reset, restores the
	 * commit label and dims the button. Other values do nothing.
	 */
	void setChargeState(int state) {
		switch (state) {
		case 1:
			if (labelView.getVisibility() == View.VISIBLE) {
				labelView.setVisibility(View.GONE);
			}
			break;
		case 2:
			inProgress = true;
			updatePriceInfo();
			break;
		case 3:
			if (activity != null) {
				messageView.setTextColor(activity.getResources().getColor(
						R.color.white_70_transparent));
			}
			messageView.setText(R.string.dratavia_charge_getchargeinfo_failed);
			if (messageView.getVisibility() == View.GONE) {
				messageView.setVisibility(View.VISIBLE);
			}

			// 清除状态，恢复按钮
			if (handler.hasMessages(MS_RESET_CHARGEBUTTON)) {
				handler.removeMessages(MS_RESET_CHARGEBUTTON);
				chargeButton.setText(R.string.multi_batch_charge_commit);
			}
			setChargeEnabled(true);
			inProgress = false;
			break;
		}
	}

	/**
	 * Moves the selection and redraws the grid so the adapter can mark the new item.
	 */
	void selectProduct(int index) {
		selectedIndex = index;
		onError();
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * The parameter shadows the currentPhone field, so spaces are stripped only from the local
	 * copy and the field is not changed here.
	 */
	void queryPhone(String currentPhone) {
		currentPhone = currentPhone.replace(" ", "");
		String tmp = handlePhoneInput(currentPhone);
		if (!TextUtils.isEmpty(tmp)) {
			inProgress = false;
			productAdapter.notifyDataSetChanged();
			// A new number: the previous number's location and message go.
			showMessage("");
			showStatus(3, "");
			location = buildLocationInfo(currentPhone);
			if (!TextUtils.isEmpty(location)) {
				showStatus(1, location);
			}
			// A running query for the previous number is cancelled and its pending button reset is
			// dropped before the new task starts. The new task receives the number and its
			// location.
			if (queryTask != null
					&& queryTask.getStatus() == AsyncTask.Status.RUNNING) {
				queryTask.cancel(true);
				if (handler.hasMessages(MS_RESET_CHARGEBUTTON)) {
					handler.removeMessages(MS_RESET_CHARGEBUTTON);
				}
			}
			queryTask = new AskPriceTask(this);
			queryTask.execute(new String[] { tmp, location });
		}
	}

	/**
	 * 刷新商品列表的选中状态
	 * 
	 * @param keyOnly
	 *            是否清除选中的面额key
	 */
	void refreshProducts(boolean keyOnly) {
		// The preselected key is applied before the availability check, so a preselected face
		// value keeps the selection unless its product is unavailable. When nothing is available,
		// the failure state is shown.
		if (keyOnly) {
			selectedProductKey = "";
		}
		restoreSelection();
		productSelected = checkProductAvailable();
		if (!productSelected) {
			setChargeState(3);
		}
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * Receives the MS_ message codes; onDestroy removes everything still queued on it.
	 */
	Handler handler = new ChargeHandler(this);

	/**
	 * 充值按钮变化(是否可以点击)
	 * 
	 * @param enable
	 *            为true时按钮置灰且不可点击
	 */
	void setChargeEnabled(boolean enable) {
		// 控制按钮是否可点
		if (enable) {
			// mutate() stops the alpha change from reaching other views that share the same
			// drawable. Alpha 80 dims the button, and the commit label is restored only when
			// neither a charge nor an unresolved new number owns the text.
			chargeButton.getBackground().mutate().setAlpha(80);
			chargeButton.setClickable(false);
			if (!charging && !notFound) {
				chargeButton.setText(R.string.multi_batch_charge_commit);
			}
		} else {
			// Full alpha and clickable. This also sets charging back to false and passes that same
			// false value to the coupon view.
			chargeButton.getBackground().mutate().setAlpha(255);
			chargeButton.setClickable(true);
			couponView.setEnabled(charging = false);
		}
	}

	/**
	 * Compares the first 11 characters of both numbers. An empty currentPhone counts as different,
	 * so the first number entered always goes to a price query.
	 */
	private boolean isSamePhonePrefix(String phone) {
		// 检查是否同一个手机号
		if (TextUtils.isEmpty(currentPhone))
			return false;
		return phone.substring(0, 11).equals(
				currentPhone.substring(0, 11));
	}

	/**
	 * Acts only when the message line is empty or still shows the prompt, so a name or note
	 * already on screen is kept. A cached name is shown at once. Otherwise the number is parked in
	 * pendingPhone and the contacts permission is requested. The static isRunning flag blocks a
	 * second request until startNameQuery or restorePendingPhone clears it.
	 */
	void resolveContactName(String currentPhone) {

		String tmp = messageView.getText().toString();
		if (TextUtils.isEmpty(tmp) || tmp.equals(getString(R.string.multi_batch_charge_traffic_phone_prompt))) {
			String name = phoneNameCache.get(currentPhone);
			if (!TextUtils.isEmpty(name)) {
				showMessage(name);
			} else {
				pendingPhone = currentPhone;
				if (getActivity() != null) {
					YellowPageReChargeActivity activity = (YellowPageReChargeActivity) getActivity();
					if (!YellowPageReChargeActivity.isRunning) {
						YellowPageReChargeActivity.isRunning = true;
						PermissionUtils.requestPermission("android.permission.READ_CONTACTS", REQUEST_READ_CONTACTS,
								activity, activity);
					}
				}
			}
		}
	}

	/**
	 * The input method manager is fetched once and reused. Flag 1 is SHOW_IMPLICIT and flag 2 is
	 * HIDE_NOT_ALWAYS.
	 */
	void toggleKeyboard(boolean open) {
		// 控制键盘
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (open) {
			inputMethodManager.showSoftInput(phoneInput, 1);
		} else {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 2);
			}
		}
	}

	/**
	 * An empty value clears the text. Otherwise the own-number note from showNoteIfMatches takes
	 * priority. The no-name string is shown in the muted colour, and any other value, such as a
	 * contact name, in the red colour.
	 */
	void showMessage(String tmp) {
		// 设置提示语(归属地信息或联系人姓名)
		if (TextUtils.isEmpty(tmp)) {
			messageView.setText(tmp);
		} else {
			if (!showNoteIfMatches()) {
				if (activity.getResources().getString(R.string.dratavia_pay_no_name)
						.equals(tmp)) {
					messageView.setVisibility(View.VISIBLE);
					messageView.setTextColor(activity.getResources().getColor(R.color.white_70_transparent));
					messageView.setText(R.string.dratavia_pay_no_name);
				} else {
					messageView.setVisibility(View.VISIBLE);
					messageView.setTextColor(activity.getResources().getColor(R.color.red_900_transparent));
					messageView.setText(tmp);
				}
			}
		}
	}

	/**
	 * Leaves edit mode and makes the field editable again; with true it also empties the field and
	 * takes focus.
	 */
	private void enableInput(boolean showInputMethod) {
		// 手机号输入框处理
		editMode = false;
		phoneInput.setCursorVisible(true);
		phoneInput.setFocusable(true);
		phoneInput.setFocusableInTouchMode(true);
		if (showInputMethod) {
			phoneInput.setText("");
			phoneInput.requestFocus();
		}
	}

	/**
	 * Keeps only the first space-separated word of the area and appends the operator after a
	 * space. For example, area "A B" and operator "C" give "A C". An empty phone gives an empty
	 * string.
	 */
	private String buildLocationInfo(String phone) {
		// 获取归属地信息
		String tmp = "";
		if (!TextUtils.isEmpty(phone)) {
			tmp = tmp + PhoneAreaUtils.getInstance().getArea(phone, getActivity());
			String[] tmp1 = tmp.split(" ");
			if (tmp1 != null && tmp1.length > 1) {
				tmp = tmp1[0];
			}
			tmp = tmp + " " + PhoneAreaUtils.getInstance().getOperator(phone, getActivity());
		}
		return tmp;
	}

	/**
	 * The dialog is built only once, and its message is set only then, so later calls show the
	 * text from the first call. Confirm runs SubmitClickListener.
	 */
	final void showConfirmDialog(String message) {
		// 弹出确认提示框
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (dialog == null) {
				dialog = ThemeDialogFactory.createDialog(activity, R.style.BaseDialog_ThemeColor);
				dialog.setTitle(R.string.pls_confirm);
				dialog.setMessage(message);
				dialog.setPositiveButton(R.string.confirm, new SubmitClickListener(this));
				dialog.setNegativeButton(R.string.cancel, null);
			}
			dialog.show();
		}

	}

	/**
	 * Casting the host to YellowPageReChargeActivity means any other host activity makes this
	 * throw.
	 */
	private void loadSelectedKey() {
		// 读取默认选中的面额key
		selectedProductKey = ((YellowPageReChargeActivity) activity).choiceProduct;
	}

	/**
	 * A nonzero couponId fetches that voucher on TaskRunner. Otherwise MS_SHOW_VOUCHER is posted
	 * with a null object, so the no-voucher case also goes through the handler. That message is
	 * queued, not handled inline.
	 */
	private void loadPendingOrder() {
		long id = ((YellowPageReChargeActivity) activity).couponId;
		if (id != 0L) {
			TaskRunner.execute(new VoucherFetchTask(this, id));
		} else {
			Message msg = handler.obtainMessage();
			msg.obj = null;
			msg.what = MS_SHOW_VOUCHER;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Looks up the views and attaches listeners. Clicks go to onClick, text changes to
	 * PhoneTextWatcher, grid taps to PriceItemClickListener and history picks to
	 * ContactPickCallback. The hint is drawn at 14sp through a span over its whole text.
	 */
	private void bindViews() {
		paymentView = (PaymentViewGroup) rootView.findViewById(R.id.pay_view);
		phoneInput = (EditText) rootView.findViewById(R.id.phone_input);
		phoneInput.setOnClickListener(this);
		SpannableString hint = new SpannableString(getString(R.string.charge_edit_text_hint));
		hint.setSpan(new AbsoluteSizeSpan(14, true), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneInput.setHint(new SpannedString(hint));
		messageView = (TextView) rootView.findViewById(R.id.messsage_view);
		productGrid = (GridView) rootView.findViewById(R.id.product_grid);
		couponView = (CouponViewGroup) rootView
				.findViewById(R.id.coupon_view);
		chargeButton = (Button) rootView.findViewById(R.id.charge_button);
		chargeButton.setOnClickListener(this);
		pickContactButton = (ImageView) rootView.findViewById(R.id.pick_contact);
		tipView = (TextView) rootView.findViewById(R.id.tip_view);
		inputContainer = (RelativeLayout) rootView.findViewById(R.id.phone_container);
		labelView = (TextView) rootView.findViewById(R.id.product_label);
		suggestionHelper = new HistoryPopupWindowHelper(getSafeContext(), phoneInput, inputContainer, 2);
		suggestionHelper.setCallback(new ContactPickCallback(this));
		phoneInput.setOnClickListener(this);
		messageView.setOnClickListener(this);
		pickContactButton.setOnClickListener(this);
		phoneWatcher = new PhoneTextWatcher(this);
		phoneInput.addTextChangedListener(phoneWatcher);
		productGrid.setOnItemClickListener(new PriceItemClickListener(this));
		((TextView) rootView.findViewById(R.id.tv_history))
				.setOnClickListener(this);
		hintText = activity.getResources().getString(
				R.string.cp_loading_hint_text);
	}

	/**
	 * Selects the second product, loads the list and clears the field, then caches the theme
	 * colours. This must follow bindViews because resetProducts uses the grid and the label.
	 */
	private void initDefaults() {
		// 初始化默认状态
		selectedIndex = 1;
		resetProducts();
		phoneInput.setText("");

		colorError = activity.getResources().getColor(R.color.red_900_transparent);
		colorHint = activity.getResources().getColor(R.color.dratavia_theme);
		colorWarning = activity.getResources().getColor(R.color.orange_900_transparent);
		colorAccent = activity.getResources().getColor(R.color.dratavia_goods_unavailable_gray);
        
	}

	/**
	 * A number handed over by the host is processed through MS_SHOW_PHONBELONG. Without one,
	 * PhoneBelongingLoader runs on TaskRunner.
	 */
	private void loadPhoneNumber() {
		// 获取手机号
		cachedPhone = ((YellowPageReChargeActivity) activity).phoneNumber;
		if (TextUtils.isEmpty(cachedPhone)) {
			TaskRunner.execute(new PhoneBelongingLoader(this));
		} else {
			handler.sendEmptyMessage(MS_SHOW_PHONBELONG);
		}
	}

	/**
	 * Refills products from the cache and creates the adapter on first use, so refreshProducts has
	 * an adapter to notify. It then forgets the loaded number, re-applies the selection and shows
	 * the selected product's label.
	 */
	final void resetProducts() {
		// 恢复商品列表，若缓存为空，则用默认值
		if (cachedProducts == null || cachedProducts.size() <= 0) {
			cachedProducts = getDefaultProducts();
		}
		products.clear();
		products.addAll(cachedProducts);
		if (productAdapter == null) {
			productAdapter = new PriceListAdapter(this);
			productGrid.setAdapter(productAdapter);
		}
		currentPhone = "";
		inProgress = false;
		refreshProducts(false);
		showProductLabel();
	}

	/**
	 * The loop does not stop at the first match, so when several products share the key's face
	 * value the last one is selected. Nothing changes when the key or the list is empty.
	 */
	private void restoreSelection() {
		if (TextUtils.isEmpty(selectedProductKey) || products.size() == 0) {
			return;
		}
		for (int i = 0; i < products.size(); i++) {
			String faceValue = products.get(i).getFaceValue();
			if (selectedProductKey.equals(faceValue)) {
				selectedIndex = i;
			}
		}
	}
	/**
	 * 更新充值价格信息
	 */
	private void updatePriceInfo() {// 计算折扣价格信息
		// Needs a loaded number and a non-empty alPrice on the selected product; otherwise the
		// button is left as it is. A price of zero or less leaves finalResult false, which dims
		// the button.
		if (!TextUtils.isEmpty(currentPhone)) {
			ChargeProduct product = products.get(selectedIndex);
			String tmp = product.getAlPrice();
			if (!TextUtils.isEmpty(tmp)) {
				float oriPrice = NumberUtil.toFloat(tmp);
				boolean finalResult = false;
				if (oriPrice > 0.0f) {
					float price = computeDiscount(product, selectedVoucher, oriPrice);
					// Example: original 30 and discounted 27.5 give the pay text for 27.50
					// followed by the total text for 30.00. The total part is drawn at 12sp and
					// struck through, and the lighter colour starts right after the pay text, so
					// it also covers the separating space.
					if (price < oriPrice) {// 有优惠，显示折扣信息
						String priceStr = activity.getResources().getString(
								R.string.voucher_pay_text,
								String.format("%.2f", price));
						String oldPrice = activity.getResources().getString(
								R.string.charge_total, String.format("%.2f", oriPrice));
						SpannableString sp = new SpannableString(priceStr
								+ " " + oldPrice);
						sp.setSpan(new AbsoluteSizeSpan(12, true), sp.length()
								- oldPrice.length(), sp.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						sp.setSpan(new StrikethroughSpan(),
								sp.length() - oldPrice.length(), sp.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						sp.setSpan(
								new ForegroundColorSpan(activity.getResources()
										.getColor(R.color.white_50_transparent)),
								priceStr.length(), sp.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						chargeButton.setText(sp);
						finalResult = true;
					} else {// 无优惠，现价显示
						chargeButton.setText(activity.getResources().getString(R.string.voucher_pay_text, String.format("%.2f", price)));
						finalResult = true;
					}
				}
				// Any positive price makes the button clickable, since setChargeEnabled treats
				// true as dimmed.
				setChargeEnabled(!finalResult);

			}
		}
	}

	/**
	 * cachedLocation holds the device's own line number; it is fetched on first use and fetched
	 * again while it stays empty. When the typed number without spaces equals it, the own-number
	 * note is shown in orange and true is returned, so showMessage leaves the note in place.
	 */
	private boolean showNoteIfMatches() {
		// 是否显示提示语
		boolean bool = false;
		if (TextUtils.isEmpty(cachedLocation)) {
			cachedLocation = PhoneUtils.getLine1PhoneNumber(activity);
		}
		if (!TextUtils.isEmpty(cachedLocation)) {
			String str = phoneInput.getEditableText().toString().replace(" ", "");
			if (!TextUtils.isEmpty(str) && str.equals(cachedLocation)) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setTextColor(activity.getResources().getColor(R.color.orange_900_transparent));
				messageView.setText(R.string.pay_own_phone_call_hint);
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Resets the query counter and notFound, and drops any pending charge-started or button-reset
	 * message so a stale one cannot fire after resuming or after a payment result.
	 */
	final void clearPendingQueries() {
		// 清空查询
		queryCount = 0;
		if (handler.hasMessages(MS_CHARGE_STARTED)) {
			handler.removeMessages(MS_CHARGE_STARTED);
		}
		if (handler.hasMessages(MS_RESET_CHARGEBUTTON)) {
			handler.removeMessages(MS_RESET_CHARGEBUTTON);
		}
		notFound = false;
	}

	/**
	 * Shows the selected product's message in the label, or hides the label when that message is
	 * empty.
	 */
	final void showProductLabel() {
		// 显示商品提示信息
		ChargeProduct ChargeProduct = products.get(selectedIndex);
		if (TextUtils.isEmpty(ChargeProduct.getMessage())) {
			labelView.setVisibility(View.GONE);
		} else {
			if (activity != null) {
				labelView.setTextColor(activity.getResources().getColor(R.color.orange_700_lighter));
			}
			labelView.setText(ChargeProduct.getMessage());
			labelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One outcome of the contacts permission request: clears the shared isRunning flag and runs
	 * the name lookup for the parked number.
	 */
	public void startNameQuery() {
		YellowPageReChargeActivity.isRunning = false;
		if (!TextUtils.isEmpty(pendingPhone)) {
			new NumberAttributionTask(this, pendingPhone).execute();
		}
	}

	/**
	 * The other outcome: clears isRunning and shows the no-name text. It does this only if the
	 * field still holds the parked number, so a newer number is not labelled.
	 */
	public void restorePendingPhone() {  
		YellowPageReChargeActivity.isRunning = false;
		String string = activity.getResources().getString(R.string.dratavia_pay_no_name);
		String string1 = phoneInput.getText().toString().replace(" ",
				"");
		if (!TextUtils.isEmpty(pendingPhone) && pendingPhone.equals(string1)) {
			showMessage(string);
		}
	}

	@Override
	public void onCancel() {
		 
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// activity is captured first because every following step reads it. The pending voucher
		// and preselected key are read before views are bound, initDefaults needs the bound views,
		// and the phone number is loaded last. The connectivity receiver registered here is
		// unregistered in onDestroy.
		activity = getActivity(); 
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		loadPendingOrder();
		loadSelectedKey();
		bindViews();
		initDefaults();
		loadPhoneNumber();
		activity.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored.
		if (data == null) {
			return;
		}
		if (REQUEST_PICK_CONTACT == requestCode) {
			Uri uri = data.getData();
			if (uri != null) {
				ContentResolver resolver = activity.getContentResolver();
				Cursor cursor = null;
				String contactName = "";
				String contactPhone = "";
				int flag = 0;
				try {
					cursor = resolver.query(uri, null, null, null, null);
					if (cursor == null) {
						return;
					}
					if (cursor.moveToFirst()) {
						// The number column is tried first, then data1; the name is read only when
						// display_name exists.
						int phoneCol = cursor.getColumnIndex("number");
						if (phoneCol == -1) {
							phoneCol = cursor.getColumnIndex("data1");
						}
						contactPhone = cursor.getString(phoneCol);
						int nameCol = cursor.getColumnIndex("display_name");
						if (nameCol != -1) {
							contactName = cursor.getString(nameCol);
						}
					}
				} catch (Exception e) {
					AppLogger.debug(TAG, "onActivityResult Exception...");
					flag = 1;
					contactPhone = "";
					contactName = "";
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// An exception gives the can't-find-contact toast, while a contact read without a
				// number gives the no-phone toast. A found number goes to the handler in a bundle
				// under PhoneNum and ContactName.
				if (TextUtils.isEmpty(contactPhone)) {
					if (flag != 0) {
						ToastUtil.showToast(activity, R.string.toast_can_not_find_contact, false);
					} else {
						ToastUtil.showToast(activity, R.string.toast_contact_not_provide_phone, false);
					}
				} else { 
					Message message = handler.obtainMessage();
					message.what = MS_PICK_CONTACT;
					Bundle bundle = new Bundle();
					bundle.putString("PhoneNum", contactPhone);
					bundle.putString("ContactName", contactName);
					message.setData(bundle);
					handler.sendMessage(message);
				}

			}
		}
	}

	@Override
	public void onClick(View view) { 
		int id = view.getId();
		if (id == R.id.pick_contact) {
			// With an empty field or in edit mode, this button opens the contact picker. Otherwise
			// it acts as a clear button: it empties the field and shows the history popup.
			if (TextUtils.isEmpty(phoneInput.getText().toString()) || this.editMode) {
				this.toggleKeyboard(false);
				try {
					Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);  
					// Each setType call replaces the previous type and clears the data URI given
					// in the constructor, so the picker starts with the phone_v2 type alone. A
					// failure to start it is swallowed.
					intent.setType("vnd.android.cursor.dir/phone");
					intent.setType("vnd.android.cursor.dir/phone_v2");
					startActivityForResult(intent, REQUEST_PICK_CONTACT);
				} catch (Exception e) {
				}   
				if (this.editMode) {
					this.enableInput(false);
					this.phoneInput.requestFocus();
				}
			} else {
				this.phoneInput.setText("");
				this.suggestionHelper.showHistory();
			}
		} else {
			if (id == R.id.charge_button) {// 充值按钮监听
				String phone = phoneInput.getText().toString().replace(" ", "");
				// An empty field posts MS_RENEW_PHONE after one second. Any earlier pending one is
				// removed first, so repeated taps leave a single message.
				if (TextUtils.isEmpty(phone)) {
					this.handler.removeMessages(MS_RENEW_PHONE);
					this.handler.sendEmptyMessageDelayed(MS_RENEW_PHONE, 1000);
				} else if (!NetworkUtils.isNetworkAvailable(this.activity)) {
					ToastUtil.showToast(this.activity, R.string.no_network_connect, false);
				} else {
					// The number is added to history before startCharge, even when login is still
					// needed.
					this.toggleKeyboard(false);
					this.suggestionHelper.addHistoryData((Object) phone);
					ChargeProduct product = this.products.get(this.selectedIndex);
					if (product != null) {
						this.startCharge(phone, product, this.selectedVoucher);
					}
				}
			} else {
				if (id == R.id.messsage_view) {
					if (this.editMode) {
						// Tapping the message returns to editing. Edit mode is left with the field
						// cleared, the caret moves to the end of any text (or history is shown for
						// an empty field), and the keyboard opens.
						this.enableInput(true);
					}
					this.phoneInput.requestFocus();
					if (!TextUtils.isEmpty(this.phoneInput.getText().toString())) {
						this.phoneInput.setSelection(this.phoneInput.getText().length());
					} else {
						this.suggestionHelper.showHistory();
					}
					this.toggleKeyboard(true);
				} else {
					if (id == R.id.phone_input) {
						if (this.editMode) {
							this.enableInput(true);
							this.toggleKeyboard(true);
						}
						this.showSuggestions();  
					} else if (id == R.id.tv_history) {
						// Opens ChargeQuestionActivity with the host intent's CpInfoParams extra
						// and this tab's index.
						Intent intent = new Intent(this.activity, ChargeQuestionActivity.class);
						intent.putExtra("CpInfoParams", this.getActivity().getIntent() .getStringExtra("CpInfoParams"));
						intent.putExtra("tab", this.getTabIndex());
						this.startActivity(intent);
					}
				
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_charge_telephone_class, null);
		AppLogger.info(TAG, "SpeedLog onCreateView end");
		return rootView;
	}

	@Override
	public void onDestroy() { 
		// Closes the dialog and popup, resets the shared VoucherManager's lastSyncTime to 0,
		// cancels the price query and releases the coupon view. It then unregisters the receiver
		// from onActivityCreated and removes every queued handler message.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		if (this.suggestionHelper != null){
			this.suggestionHelper.dismiss();
		}
		super.onDestroy();
		VoucherManager.getInstance().lastSyncTime = 0L;
		if (this.queryTask != null) {
			this.queryTask.cancel(true);
			this.queryTask = null;
		}
		if (this.couponView != null) {
			this.couponView.release();
		}
		activity.unregisterReceiver(networkReceiver);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFail(int errorId, String errorInfo) {
		// Login failure and success are both answered through handler messages instead of inline.
		handler.sendEmptyMessage(MS_ON_FAIL);
	}

	@Override
	public void onPause() {
		super.onPause();
		toggleKeyboard(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stale messages are dropped, and the button is dimmed unless a number is loaded. When the
		// host reports voucherObtained, the coupon view's startLoading(false) is called. The
		// selection is re-checked before the payment view refreshes.
		clearPendingQueries();
		if (TextUtils.isEmpty(currentPhone)) {
			setChargeEnabled(true);
		} else {
			setChargeEnabled(false);
		}
		if (((YellowPageReChargeActivity) activity).voucherObtained && couponView != null) {
			couponView.startLoading(false);
		}
		refreshProducts(false);
		if (paymentView != null) {
			paymentView.refresh();
		}
	}

	@Override
	public void onSuccess() { 
		handler.sendEmptyMessage(MS_ON_SUCCESS);
	}

	@Override
	public void onLoadStarted() { 
		showLoading();
	}

	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	/**
	 * Returns null instead of throwing when selectedIndex is past the end.
	 */
	public ChargeProduct getSelectedProduct() {  
		return products.size() > selectedIndex ? products.get(selectedIndex)
				: null;
	}

	@Override
	public void onVoucher(Voucher coupon) { 
		// Stores the chosen voucher and reprices when a number is loaded and a product is
		// available. The selection may then move forward, but only when the coupon view asks for a
		// product refresh, a voucher is chosen, the product has content and the voucher's minimum
		// is nonzero.
		selectedVoucher = coupon;
		if (!TextUtils.isEmpty(currentPhone) && productSelected) {
			setChargeState(2);
		}
		productAdapter.notifyDataSetChanged();
		if (couponView.isNeedRefreshProduct()) {
			ChargeProduct product = products.get(selectedIndex);
			if (!TextUtils.isEmpty(product.getProdContent()) && selectedVoucher != null) {
				couponView.setNeedRefreshProduct(false);
				double minAmount = selectedVoucher.getMinConsume();
				if (minAmount != 0) {
					// Data vouchers (Flow scope with bizType 1) compare megabytes from
					// getTrafficSize. With a minimum of 500 and "100M" selected, later items
					// "300M" and "500M" lead to "500M" if its status is 1. Only items after the
					// current one are searched. With no match the index stays put and
					// selectProduct still runs.
					if (selectedVoucher.getScope().equals(Voucher.VoucherScope.Flow.value()) && selectedVoucher.getBizType() == 1) { // 流量券
						if (getTrafficSize(product) < minAmount) {
							for (int i = selectedIndex + 1; i < productAdapter.getCount(); i++) {
								ChargeProduct item = (ChargeProduct) productAdapter.getItem(i);
								if (getTrafficSize(item) >= minAmount && item.getStatus() == 1) {
									selectedIndex = i;
									break;
								}
							}
							selectProduct(selectedIndex);
							return;
						}
					} else { // 话费券
						// Other vouchers compare the minimum with the product content converted by
						// GoodsPriceUtils.toPercentInt, using the same forward search limited to
						// status-1 items.
						if (GoodsPriceUtils.toPercentInt(NumberUtil.toFloat(product.getProdContent()), 1) < minAmount) {
							for (int i = selectedIndex + 1; i < productAdapter.getCount(); i++) {
								ChargeProduct item = (ChargeProduct) productAdapter.getItem(i);
								if (GoodsPriceUtils.toPercentInt(NumberUtil.toFloat(item.getProdContent()), 1) >= minAmount && item.getStatus() == 1) {
									selectedIndex = i;
									break;
								}
							}
							selectProduct(selectedIndex);
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onVoucherChanged() { 
		// Clears voucherObtained in the host, so onResume no longer restarts coupon loading, then
		// dismisses the dialog.
		if (activity != null) {
			((YellowPageReChargeActivity) activity).voucherObtained = false;
		}
		dismissDialog();
	}
	
	public void startCharge(String phone, ChargeProduct product, Voucher coupon) { 
		// Without login, login is requested with a callback that holds the phone, product and
		// voucher. When logged in, a null request from the subclass stops here. A built request
		// sets charging, dims the button, posts MS_CHARGE_STARTED after 500 ms and starts the
		// payment with this fragment as listener. The tip view text is passed as the price tip.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			AccountManager2.getInstance().loginOrRelogin(getActivity(), new LoginCallback(this, phone, product, coupon));
		} else {
			PaymentRequest body = createChargeRequest(phone, location, product, coupon, tipView.getText().toString());
			if (body != null) {
				AppLogger.info(TAG, "doChargeTelephone start.");
				couponView.setEnabled(charging = true);
				setChargeEnabled(true);
				handler.sendEmptyMessageDelayed(MS_CHARGE_STARTED, 500);
				paymentView.pay(body, this, getPayChannel());
			}
		}
	}

	@Override
	public void onPayResult(int resultCode, PayResult payResult) {
		// Whatever the outcome, pending messages are dropped, the price is recomputed and the
		// coupon view's startLoading(true) runs. A result status of 0 also sets the host's result
		// to OK with refresh_h5 set to true.
		clearPendingQueries();
		setChargeState(2);
		if (couponView != null) {
			couponView.startLoading(true);
		}
		if (payResult.resultStatus == 0 && activity != null) {
			Intent intent = new Intent();
			intent.putExtra("refresh_h5", true);
			activity.setResult(Activity.RESULT_OK, intent);
		}
	}
}
