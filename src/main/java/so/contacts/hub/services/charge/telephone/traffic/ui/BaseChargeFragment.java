/*
 * Runs a phone top-up screen where the user types or picks a number, sees operator and location,
 * chooses an amount from a product grid and pays through PaymentViewGroup. Once the stripped input
 * reaches 11 characters, handlePhoneInput decides whether to start a PriceQueryTask, and
 * ChargeHandler receives the MSG_ codes posted from callbacks and delayed steps. The fields
 * products, selectedIndex, currentPhone, loading, couponApplied and insufficientBalance are shared
 * by nearly every method and decide the grid selection, the price text and the charge button
 * state. onActivityCreated has to call requestConfig, loadSelectedKey, initViews, initColors and
 * loadPhoneNumber in that order, because initColors calls resetState, which needs the views that
 * initViews looks up. Subclasses supply the default products, the discount rule, the operator name
 * and the pay request and order objects.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PaymentListener;
import com.lorlero.depend.payment.PayError;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountListener;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.ui.AccountHelper;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.permission.request.PermissionHelper;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.operate.couponcenter.manager.CouponListener;
import so.contacts.hub.basefunction.operate.couponcenter.manager.CouponManager;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewListener;
import so.contacts.hub.basefunction.paycenter.PayOrder;
import so.contacts.hub.basefunction.paycenter.PayRequest;
import so.contacts.hub.basefunction.paycenter.PayViewListener;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.utils.PhoneAttributionUtils;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.UrlUtils;
import so.contacts.hub.services.open.util.TimeFormatter;

/**
 * Abstract base for the charge screens; it serves as its own click, payment, account, coupon and
 * pay-view listener, so every callback updates the same shared fields.
 */
public abstract class BaseChargeFragment extends BaseFragment implements View.OnClickListener, PaymentListener,
        AccountListener, CouponListener, CouponViewListener, PayViewListener {
    /**
     * Log tag passed to AppLogger in onCreateView, doCharge and onActivityResult.
     */
    private static final String TAG = "ChargeTelephoneFragment";

    /**
     * Length a number must reach, with spaces stripped, before handlePhoneInput lets a query
     * start; isSamePhone compares only this many leading characters.
     */
    private static final int PHONE_LENGTH = 11;

    /**
     * Request code for the contact picker started from the contacts button; onActivityResult
     * matches it to read the picked row.
     */
    private static final int REQUEST_PICK_CONTACT = 4097;

    /**
     * Request code whose RESULT_OK data is forwarded to couponView.handleResult.
     */
    private static final int REQUEST_SELECT_VOUCHER = 513;

    /**
     * Posted by onActivityResult with a Bundle holding "PhoneNum" and "ContactName" for the picked
     * contact.
     */
    private static final int MSG_GET_CONTACT_RESULT = 8193;

    /**
     * Sent with a 1000 ms delay when charge is tapped on empty input; any earlier pending copy is
     * removed first, so quick repeated taps leave only one.
     */
    private static final int MSG_CHARGE_REQUEST = 8194;

    /**
     * Sent 500 ms after doCharge hands a request to the payment view; cancelPendingMessages
     * removes it.
     */
    private static final int MSG_REFRESH_ACCOUNT_INFO = 8197;

    /**
     * Posted by onSuccess so the success handling runs on the handler's thread.
     */
    private static final int MSG_PAY_SUCCESSED = 8198;

    /**
     * Posted by onFail so the failure handling runs on the handler's thread.
     */
    private static final int MSG_PAY_FAILED = 8199;

    /**
     * Removed by startPriceQuery, setState(3) and cancelPendingMessages; setState(3) also restores
     * the charge label when one was pending.
     */
    private static final int MSG_PAY_STATUS_QUERY = 8200;

    /**
     * Sent directly by requestConfig with a null obj when the activity supplies no cpId.
     */
    private static final int MSG_GET_CONFIG = 8201;

    /**
     * Sent by loadPhoneNumber when the activity already carries a number to charge.
     */
    private static final int MSG_INIT_PHONE = 8208;

    // 输入界面
    EditText phoneEdit = null;

    /**
     * Shows the contact name, the loading text or the own-number warning; tapping it focuses the
     * number input.
     */
    private TextView statusText = null;

    ImageView contactsButton = null;

    private GridView amountGrid = null;

    /**
     * Shows the operator and location text; its content is passed as the warning argument of
     * createPayOrder.
     */
    private TextView errorText = null;

    /**
     * Anchor layout handed to AccountHelper for the number suggestion popup.
     */
    private RelativeLayout inputLayout = null;

    /**
     * Its text shows either the plain label or the computed price; setChargeEnabled changes its
     * alpha and clickability.
     */
    Button chargeButton = null;

    // 适配器
    private ProductAdapter adapter = null;

    /**
     * Number suggestion helper; the charge path calls save() with each number that gets charged.
     */
    AccountHelper phoneInputHelper;

    /**
     * Cleared by enableInput; while true, taps on the input or the status text first re-enable
     * input.
     */
    boolean searchMode;

    /**
     * Set true by setState(2), and false by setState(3), resetState and startPriceQuery.
     */
    public boolean loading;

    /**
     * Empty means no number has been queried: updatePriceText then does nothing and onResume keeps
     * the button dimmed; resetState clears it.
     */
    String currentPhone = "";

    // 选中的充值金额
    protected int selectedIndex = 1;

    // 充值金额列表
    protected List<ChargeProduct> products = new ArrayList<ChargeProduct>();
    /**
     * Holds the result of getProducts(); it is fetched again only while empty, and each resetState
     * copies it into products.
     */
    private List<ChargeProduct> cachedProducts = new ArrayList<ChargeProduct>();

    /**
     * Looked up lazily by toggleKeyboard on first use.
     */
    private InputMethodManager inputMethodManager = null;

    /**
     * Copied from the hosting activity; when empty, PhoneNumberLoader runs in the background
     * instead.
     */
    String rechargeNumber;

    /**
     * At most one query is kept running: a new query cancels a running one, and onDestroy cancels
     * and clears it.
     */
    PriceQueryTask queryTask = null;

    /**
     * Cache from number to contact name checked by loadContactName before asking for contacts
     * permission.
     */
    HashMap<String, String> contactNames = new HashMap<String, String>();

    /**
     * Zeroed by cancelPendingMessages.
     */
    int pendingCount = 0;

    /**
     * Loaded from resources in initColors, together with the three colors below.
     */
    int normalColor = 0;

    int accentColor = 0;

    int disabledColor = 0;

    int warnColor = 0;

    // 默认提示文字
    String defaultHint = "";

    /**
     * Set in onActivityCreated; every method that reads resources or casts to
     * YellowPageReChargeActivity through it needs that call to have happened first.
     */
    Activity activity = null;

    protected CouponViewGroup couponView;

    protected PaymentViewGroup paymentView;

    private View rootView = null;

    // 外部指定的默认充值金额
    private String preselectedKey = "";

    // 是否使用了优惠券
    boolean couponApplied = false;

    /**
     * Set true when a new 11-character number is queried and cleared by cancelPendingMessages;
     * while true, setChargeEnabled(true) also keeps the button text.
     */
    private boolean insufficientBalance = false;

    /**
     * Holds the text returned by getOperatorInfo for the last queried number; it goes to
     * PriceQueryTask and is the paymentPrice argument of createPayOrder.
     */
    String price = "";

    // 当前登录账号的手机号码
    private String ownPhone = "";

    /**
     * Number waiting for a contact-name lookup; retryContactLookup and resetPendingPhone act on it
     * after the permission result.
     */
    private String pendingPhone;

    // 是否有有效的话费，或流量
    boolean hasValidProduct = true;

    // 优惠券
    Voucher voucher = null;

    // 主体提示文字
    private TextView tipView;

    // “确认”对话框
    ThemeDialog dialog = null;

    /**
     * Registered for CONNECTIVITY_ACTION in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * 刷新界面
     */
    Handler handler = new ChargeHandler(this);

    public BaseChargeFragment() {
        // Nuwa hotfix preverify reference
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Requires a non-empty products list and a valid selectedIndex; an empty tip hides the view,
     * otherwise the tip is shown in red, with the color set only once activity is available.
     */
    final void updateTipView(){
        ChargeProduct product = products.get(selectedIndex);
        if (TextUtils.isEmpty(product.getTip())) {
            tipView.setVisibility(View.GONE);
        } else {
            if(null!=activity){
                tipView.setTextColor(activity.getResources().getColor(R.color.charge_traffic_red));
            }
            
            tipView.setText(product.getTip());
            tipView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 检查选中充值产品是否可用，不可用时选中第一个可用产品
     */
    private boolean ensureValidSelection() {
        // Wraps an out-of-range index to 0, then keeps it if that product has status 1, else moves
        // to the first product with status 1 and calls setState(2) to refresh the price; e.g.
        // statuses [0,1,1] with index 0 selects 1 and returns true, while [0,0] leaves the index
        // alone and returns false. Callers need a non-empty list.
        boolean result = false;
        if (selectedIndex >= products.size()) {
            selectedIndex = 0;
            adapter.notifyDataSetChanged();
        }

        // 状态 1 表示产品可用
        if (products.get(selectedIndex).getStatus() != 1) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getStatus() == 1) {
                    selectedIndex = i;
                    setState(2);
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Called when the number field is tapped; shows the suggestion popup if it is not already
     * showing.
     */
    private void pauseAutoComplete() {
        if (phoneInputHelper != null && !phoneInputHelper.isShowing()) {
            phoneInputHelper.show();
        }
    }

    /**
     * Dismisses the suggestion popup if it is showing; used when operator text appears in
     * errorText.
     */
    private void resumeAutoComplete() {
        if (phoneInputHelper != null && phoneInputHelper.isShowing()) {
            phoneInputHelper.dismiss();
        }
    }

    /**
     * 禁止输入
     */
    final void disableInput() {
        phoneEdit.setCursorVisible(false);
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
    }

    /**
     * 更新状态显示
     * 
     * @param state
     * @param text
     */
    private void updateStatus(int state, String text) {
        // State 1 shows text in errorText, state 3 clears errorText, and state 2 puts the loading
        // text in statusText; in state 1 a lone space is ignored, which is what getOperatorInfo
        // returns when both operator and location are empty.
        switch (state) {
        case 1:
            if (!TextUtils.isEmpty(text) && !text.equals(" ")) {
                errorText.setText(text);
                errorText.setVisibility(View.VISIBLE);
                resumeAutoComplete();
            }
            break;
        case 3:
            errorText.setText("");
            errorText.setVisibility(View.GONE);
            break;
        case 2:
            statusText.setTextColor(activity.getResources().getColor(R.color.hub_text_gray_999999));
            statusText.setText(R.string.hub_loading);
            break;
        }
    }

    /**
     * 设置电话号码显示
     * 
     * @param phone
     */
    private void setPhoneText(String phone) {
        // 自动修正号码显示格式
        String str = ListUtils.formatPhone(phone);
        // Caps the formatted display at 13 characters, then moves the cursor to the end so further
        // typing appends.
        if (!TextUtils.isEmpty(str) && str.length() > 13) {
            str = str.substring(0, 13);
        }

        // 设置号码显示
        phoneEdit.setText(str);
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    /**
     * 处理界面显示及逻辑，决定是否进行后续查询
     * 
     * @param inputPhone
     * @return
     */
    private String handlePhoneInput(String inputPhone) {
        // 判断号码长度
        if (!TextUtils.isEmpty(inputPhone) && inputPhone.length() >= PHONE_LENGTH) {
            toggleKeyboard(false);

            // Operator and location go into errorText before the network check, so they show even
            // when offline.
            String mvnoVirtual = getOperatorInfo(inputPhone);
            if (!TextUtils.isEmpty(mvnoVirtual)) {
                updateStatus(1, mvnoVirtual);
            }

            // 网络检测
            if (!NetworkUtils.isConnected(activity)) {
                // 无网络
                resetState();
                // After the reset, the button is dimmed and unclickable, since
                // setChargeEnabled(true) does that.
                setChargeEnabled(true);
                // "当前无网络连接"
                ToastUtils.show(activity, R.string.hub_nonet, false);
                inputPhone = "";
            } else if (isSamePhone(inputPhone)) {
                // 与已查询号码相同，不进行后续查询
                setState(2);
                loadContactName(inputPhone);
                // 不再进行后续更新
                inputPhone = "";
            } else {
                // A new number hides the tip, dims the button and sets insufficientBalance so that
                // button text survives the following setChargeEnabled(true) calls while the query
                // runs.
                setState(1);
                setChargeEnabled(true);
                insufficientBalance = true;
            }
        } else {
            // Deleting the last digit of the queried number resets the screen; e.g. currentPhone
            // "13800138000" and input "1380013800" match its first 10 characters, so resetState
            // runs, while any other short input only hides the tip.
            if (TextUtils.isEmpty(currentPhone) || currentPhone.length() != PHONE_LENGTH
                    || !currentPhone.substring(0, PHONE_LENGTH - 1).equals(inputPhone)) {
                setState(1);
            } else {
                resetState();
            }
            setChargeEnabled(true);
            showWarning("");
            // 清空状态
            updateStatus(3, "");
            // 不再进行后续查询
            inputPhone = "";
        }

        return inputPhone;
    }

    /**
     * 界面状态切换
     * 
     * @param state
     */
    private void setState(int state) {
        // State 1 hides the tip; state 2 marks loading and recomputes the price text; state 3 is
        // the no-product state: it shows the input hint, drops a pending status query, dims the
        // button and clears loading.
        switch (state) {
        case 1:
            if (tipView.getVisibility() == View.VISIBLE) {
                tipView.setVisibility(View.GONE);
            }
            break;
        case 2:
            loading = true;
            updatePriceText();
            break;
        case 3:
            if (activity != null) {
                statusText.setTextColor(activity.getResources().getColor(R.color.hub_text_gray_999999));
            }
            statusText.setText(R.string.hub_tip_input);
            if (statusText.getVisibility() == View.GONE) {
                statusText.setVisibility(View.VISIBLE);
            }
            if (handler.hasMessages(MSG_PAY_STATUS_QUERY)) {
                handler.removeMessages(MSG_PAY_STATUS_QUERY);
                chargeButton.setText(R.string.active_charge);
            }
            setChargeEnabled(true);
            loading = false;
            break;
        }
    }

    public ChargeProduct getSelectedProduct() {
        // Returns null when the index is past the list, whereas most other methods call
        // products.get directly.
        return products.size() > selectedIndex ? products.get(selectedIndex) : null;
    }

    /**
     * 触发查询
     * 
     * @param inputPhone
     */
    private void startPriceQuery(String inputPhone) {
        // Spaces are stripped first so the length check and the 11-character comparisons count
        // digits only.
        inputPhone = inputPhone.replace(" ", "");
        // 界面更新
        inputPhone = handlePhoneInput(inputPhone);

        // 查询请求
        if (!TextUtils.isEmpty(inputPhone)) {
            // The grid is redrawn with loading cleared before the task result arrives.
            loading = false;
            adapter.notifyDataSetChanged();

            // 运营商信息
            price = getOperatorInfo(inputPhone);
            if (!TextUtils.isEmpty(price)) {
                updateStatus(1, price);
            }

            // 中断上一次查询
            if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                // Interrupts the running query so a late result from a previous number cannot
                // apply.
                queryTask.cancel(true);
                if (handler.hasMessages(MSG_PAY_STATUS_QUERY)) {
                    handler.removeMessages(MSG_PAY_STATUS_QUERY);
                }
            }

            // 开始查询
            queryTask = new PriceQueryTask(this, null);
            queryTask.execute(new String[] { inputPhone, price });
        }
    }

    /**
     * 刷新产品列表
     * 
     * @param clearKey
     */
    private void refreshList(boolean clearKey) {
        // The preselected amount is applied first and only then checked for availability, so it
        // wins only when its product has status 1; otherwise the first available product is
        // chosen, and setState(3) runs when none is.
        if (clearKey) {
            preselectedKey = "";
        }

        restoreSelection();

        hasValidProduct = ensureValidSelection();
        if (!hasValidProduct) {
            setState(3);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 设置充值按钮状态
     * 
     * @param enable
     */
    private void setChargeEnabled(boolean enable) {
        // true sets the background to alpha 80 of 255 and makes the button unclickable, resetting
        // the text to the plain label unless couponApplied or insufficientBalance is set; false
        // makes it opaque and clickable, clears couponApplied and disables couponView. mutate()
        // keeps the alpha change from reaching other views that share the drawable.
        if (enable) {
            chargeButton.getBackground().mutate().setAlpha(80);
            chargeButton.setClickable(false);
            if (!couponApplied && !insufficientBalance) {
                chargeButton.setText(R.string.active_charge);
            }
        } else {
            chargeButton.getBackground().mutate().setAlpha(255);
            chargeButton.setClickable(true);
            couponApplied = false;
            couponView.setEnabled(false);
        }
    }

    /**
     * 判断是否为同一号码
     * 
     * @param inputPhone
     * @return
     */
    private boolean isSamePhone(String inputPhone) {
        // Compares only the first 11 characters; when currentPhone is non-empty, both strings need
        // at least 11 characters, which handlePhoneInput ensures for the input.
        return !TextUtils.isEmpty(currentPhone) && inputPhone.substring(0, PHONE_LENGTH).equals(currentPhone.substring(0, PHONE_LENGTH));
    }

    /**
     * 根据手机号码获取联系人名称
     * 
     * @param inputPhone
     */
    private void loadContactName(String inputPhone) {
        // Acts only while statusText is empty or shows the loading text, so a warning already
        // shown is not overwritten. A cached name is shown at once; otherwise the number is kept
        // in pendingPhone and READ_CONTACTS is requested through the activity, with a static flag
        // preventing a second request until retryContactLookup or resetPendingPhone clears it.
        String status = statusText.getText().toString();
        // 显示联系人名称
        if (TextUtils.isEmpty(status) || status.equals(getString(R.string.hub_loading))) {
            String cname = contactNames.get(inputPhone);
            if (TextUtils.isEmpty(cname)) {
                pendingPhone = inputPhone;
                if (getActivity() != null) {
                    YellowPageReChargeActivity rechargeActivity = (YellowPageReChargeActivity) getActivity();
                    // 避免重复申请读取联系人权限
                    if (!YellowPageReChargeActivity.permissionRequesting) {
                        YellowPageReChargeActivity.permissionRequesting = true;
                        PermissionHelper.requestPermission("android.permission.READ_CONTACTS", 105,
                                rechargeActivity, rechargeActivity);
                    }
                }
            } else {
                showWarning(cname);
            }
        }
    }

    /**
     * 显示或关闭键盘
     */
    private void toggleKeyboard(final boolean status) {
        // Hiding is attempted only when the input method manager reports it is active.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (status) {
            inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
        } else if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示提示
     * 
     * @param text
     */
    private void showWarning(String text) {
        // Empty text clears statusText; other text is shown only if isOwnNumber is false, and
        // isOwnNumber itself writes its own red warning. The bind-phone hint uses a lighter grey
        // than other text.
        if (TextUtils.isEmpty(text)) {
            statusText.setText(text);
        } else {

            if (!isOwnNumber()) {
                if (activity.getResources().getString(R.string.bind_phone_prog).equals(text)) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(activity.getResources().getColor(R.color.hub_text_gray_999999));
                    statusText.setText(R.string.bind_phone_prog);
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(activity.getResources().getColor(R.color.hub_text_gray_777777));
                    statusText.setText(text);
                }
            }
        }
    }

    /**
     * 启用输入
     * 
     * @param autoFocus
     */
    private void enableInput(boolean autoFocus) {
        // With autoFocus the text is cleared, which fires the text watcher, and focus moves to the
        // input.
        searchMode = false;
        phoneEdit.setCursorVisible(true);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        if (autoFocus) {
            phoneEdit.setText("");
            phoneEdit.requestFocus();
        }
    }

    /**
     * 获取手机号码运营商及归属地
     * 
     * @param phone
     * @return
     */
    private String getOperatorInfo(String phone) {

        // Builds "operator location"; the operator is cut to its first space-separated word, so an
        // operator string "A B" gives "A". With both parts empty the result is a single space.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        String virtualPhone = "";
        virtualPhone += PhoneAttributionUtils.getInstance().getOperator(phone, getActivity());
        if (virtualPhone.split(" ") != null && virtualPhone.split(" ").length > 1) {
            virtualPhone = virtualPhone.split(" ")[0];
        }
        String location = "";
        // 城市信息
        location = PhoneAttributionUtils.getInstance().getLocation(phone, getActivity());

        return virtualPhone + " " + location;
    }

    /**
     * 获取初始号码
     */
    private void loadPhoneNumber() {
        // 充值号码
        rechargeNumber = ((YellowPageReChargeActivity) activity).rechargeNumber;
        if (TextUtils.isEmpty(rechargeNumber)) {
            TaskRunner.execute(new PhoneNumberLoader(this));
        } else {
            // 显示初始值
            handler.sendEmptyMessage(MSG_INIT_PHONE);
        }
    }

    /**
     * 显示确认窗口
     */
    final void showConfirmDialog(final String currentPhone) {
        // The parameter shadows the field of the same name; the message comes from this argument
        // only when the dialog is first built.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (dialog == null) {
                dialog = ThemeDialogFactory.create(activity, R.style.traffic_confirm_dialog_style);

                // 标题
                dialog.setTitle(R.string.sure_charge);
                dialog.setMessage(currentPhone);
                // 确定
                dialog.setPositiveButton(R.string.btn_ok, new ConfirmClickListener(this));
                // 取消
                dialog.setNegativeButton(R.string.btn_cancel, null);
            }
            dialog.show();
        }
    }

    /**
     * 读取默认充值金额
     */
    private void loadSelectedKey() {
        // Also depends on the hosting activity type; the key is used later by restoreSelection.
        preselectedKey = ((YellowPageReChargeActivity) activity).defaultProductKey;
    }

    /**
     * 运营商配置
     */
    private void requestConfig() {
        // Either path ends at the handler: a non-zero cpId loads data through CpInfoRunnable in
        // the background, and zero sends MSG_GET_CONFIG with no payload right away.
        long cpId = ((YellowPageReChargeActivity) activity).cpId;
        if(cpId!=0L){
            TaskRunner.execute(new CpInfoRunnable(this, cpId));
        }else{
            Message msg = handler.obtainMessage();
            msg.obj = null;
            msg.what = MSG_GET_CONFIG;
            handler.sendMessage(msg);
        }
    }

    /**
     * 界面初始化
     */
    private void initViews() {
        // Needs rootView from onCreateView; listeners for the input, status text, contacts button,
        // grid and question link are all attached here.
        paymentView = (PaymentViewGroup) rootView.findViewById(R.id.payment_view_group);
        paymentView.setReduceVoListener(this);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
        phoneEdit.setOnClickListener(this);

        SpannableString spannableString = new SpannableString(getString(R.string.phone_bill_input_hint));
        // Shrinks only the hint to 14 dp, so typed text keeps the field's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(spannableString));

        statusText = (TextView) rootView.findViewById(R.id.status_text);
        amountGrid = (GridView) rootView.findViewById(R.id.amount_grid);
        couponView = (CouponViewGroup) rootView.findViewById(R.id.coupon_view_group);
        chargeButton = (Button) rootView.findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(this);
        contactsButton = (ImageView) rootView.findViewById(R.id.contacts_button);
        errorText = (TextView) rootView.findViewById(R.id.warning_text);
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.input_layout);

        tipView = (TextView) rootView.findViewById(R.id.tip_view);

        // 号码输入联想
        phoneInputHelper = new AccountHelper(resolveContext(), phoneEdit, inputLayout, 2);
        phoneInputHelper.setOnPhoneSelectedListener(new PhoneSuggestionListener(this));

        phoneEdit.setOnClickListener(this);
        statusText.setOnClickListener(this);
        contactsButton.setOnClickListener(this);

        // 为号码输入设置监听
        inputWatcher = new PhoneTextWatcher(this);
        phoneEdit.addTextChangedListener(inputWatcher);
        amountGrid.setOnItemClickListener(new ProductItemClickListener(this));
        ((TextView) rootView.findViewById(R.id.charge_question)).setOnClickListener(this);
        defaultHint = activity.getResources().getString(R.string.charge_default_hint);
    }

    /**
     * 初始化色值
     */
    private void initColors() {
        // Selects the second product and clears the input, which fires the watcher, before loading
        // the colors.
        selectedIndex = 1;

        // 状态复位
        resetState();

        phoneEdit.setText("");

        normalColor = activity.getResources().getColor(R.color.hub_text_gray_777777);
        accentColor = activity.getResources().getColor(R.color.hub_text_orange_ff7a00);
        warnColor = activity.getResources().getColor(R.color.hub_text_red_dd3f6a);
        disabledColor = activity.getResources().getColor(R.color.charge_traffic_editor_text_color);
    }

    /**
     * 重置状态
     * 
     */
    final void resetState() {
        // 充值金额列表
        if (cachedProducts == null || cachedProducts.size() <= 0) {
            // Products are fetched only while the cache is empty, then copied into products, so
            // filtering products never alters the cache. The adapter is created on the first call,
            // which needs amountGrid to exist.
            cachedProducts = getProducts();
        }
        products.clear();
        products.addAll(cachedProducts);
        if (adapter == null) {
            adapter = new ProductAdapter(this);
            amountGrid.setAdapter(adapter);
        }

        currentPhone = "";
        loading = false;
        refreshList(false);
        updateTipView();
    }

    /**
     * 恢复默认选中的充值金额
     */
    private void restoreSelection() {
        // 默认充值金额
        if (!TextUtils.isEmpty(preselectedKey) && products.size() != 0) {
            // 自动定位充值金额
            for (int i = 0; i < products.size(); i++) {
                // Every match overwrites the index, so with duplicate amounts the last one is
                // selected.
                String kkey = products.get(i).getAmount();
                if (preselectedKey.equals(kkey)) {
                    selectedIndex = i;
                }
            }
        }
    }

    /**
     * 更新价格显示
     */
    private void updatePriceText() {
        // Shows the final price on the button. For example, price "30", a computeDiscountedPrice
        // result of 29.5 and a reduction of 150 cents give 29.5 − 1.5 = 28.00; that is below 30,
        // so the button reads the 28.00 price followed by 30.00 in 12 dp, struck through and in
        // the vip color. A result of zero or less is shown as 0.01. An empty price string leaves
        // the button untouched; a price of zero or less dims it.
        if (!TextUtils.isEmpty(currentPhone)) {
            ChargeProduct mCurrentProduct = products.get(selectedIndex);
            final String strPrice = mCurrentProduct.getPrice();
            if (!TextUtils.isEmpty(strPrice)) {
                float floatPrice = NumberUtil.toFloat(strPrice);
                boolean pricePositive = false;
                if (floatPrice > 0) {
                    pricePositive = true;
                    // 优惠券折后价格
                    float discount = computeDiscountedPrice(mCurrentProduct, voucher, floatPrice);
                    // 获取代金券减免金额
                    float reducePrice = paymentView.getCurReduceMoney() / 100.0f;
                    float price = discount - reducePrice;
                    price = price <= 0 ? 0.01f : price;
                    if (price < floatPrice) {
                        String strDiscountPrice = activity.getResources().getString(R.string.predict_price2, String.format("%.2f", price));
                        String strOriginPrice = activity.getResources().getString(R.string.value_indicate, String.format("%.2f", floatPrice));
                        final Spannable str = new SpannableString(strDiscountPrice + " " + strOriginPrice);
                        str.setSpan(new AbsoluteSizeSpan(12, true), str.length() - strOriginPrice.length(), str.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new StrikethroughSpan(), str.length() - strOriginPrice.length(), str.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.vip_text)), strDiscountPrice.length()
                                , str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        chargeButton.setText(str);
                    } else {
                        // 显示充值面额
                        chargeButton.setText(activity.getResources().getString(R.string.predict_price2, String.format("%.2f", price)));
                    }
                }

                // A positive price makes the button clickable, since the argument is inverted.
                setChargeEnabled(!pricePositive);
            }
        }
    }

    /**
     * 判断输入号码是否为自己的手机号
     * 
     * @return
     */
    private boolean isOwnNumber() {
        // Reads the device's line number once and caches it. On a match with the spaced-stripped
        // input it also writes the red unavailable warning into statusText before returning true.
        if (TextUtils.isEmpty(ownPhone)) {
            ownPhone = PhoneUtils.getLine1PhoneNumber(activity);
        }
        if (!TextUtils.isEmpty(ownPhone)) {
            String strcurPhone = (String) phoneEdit.getEditableText().toString().replace(" ", "");
            if (!TextUtils.isEmpty(strcurPhone) && strcurPhone.equals(ownPhone)) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(activity.getResources().getColor(R.color.hub_text_red_dd3f6a));
                statusText.setText(R.string.unavailable_charge);
                return true;
            }
        }
        return false;
    }

    /**
     * 取消待处理的消息
     */
    final void cancelPendingMessages() {
        // Drops the delayed account refresh and status query and clears insufficientBalance, so
        // the next setChargeEnabled(true) may reset the button text again.
        pendingCount = 0;

        if (handler.hasMessages(MSG_REFRESH_ACCOUNT_INFO)) {
            handler.removeMessages(MSG_REFRESH_ACCOUNT_INFO);
        }

        if (handler.hasMessages(MSG_PAY_STATUS_QUERY)) {
            handler.removeMessages(MSG_PAY_STATUS_QUERY);
        }

        insufficientBalance = false;
    }

    /** 获取折后价格 */
    public abstract float computeDiscountedPrice(ChargeProduct currProduct, Voucher currVoucher, float price);

    /**
     *
     * @return 流量商品的面额：单位M
     */
    protected int getFlowAmount(ChargeProduct currProduct) {
        // Converts the amount to MB: "500M" gives 500, "2G" gives 2048, and any other suffix or an
        // empty value gives 0.
        int result = 0;
        String value = currProduct.getAmount();
        if (!TextUtils.isEmpty(value) && value.endsWith("M")) {
            result = NumberUtil.toInt(value.substring(0, value.length() - 1));
        } else if (!TextUtils.isEmpty(value) && value.endsWith("G")) {
            result = 1024 * NumberUtil.toInt(value.substring(0, value.length() - 1));
        }
        return result;
    }

    @Override
    public void onPriceRefresh() {
        // Listener callback that recomputes the button price with the current voucher and
        // reduction.
        updatePriceText();
    }

    /**
     * 获取运营商名字
     * 
     * @param phoneNumber
     * @return
     */
    public abstract String getOperatorName(Context context, final String phoneNumber);

    /**
     * 过滤金额列表
     * 
     * @param source
     * @return
     */
    public abstract List<ChargeProduct> filterProducts(List<ChargeProduct> source);

    /**
     * 更新金额列表选中内容
     * 
     * @param index
     */
    protected void setSelectedIndex(int index) {
        // Unlike selectProduct, this neither calls onProductSelected nor redraws the grid.
        this.selectedIndex = index;
    }

    /**
     * 构建充值请求参数
     * 
     * @return
     */
    protected RequestParams buildChargeParams(String rechargeNumber, String accType) {
        // Base parameters shared by charge requests: the number under "phone" and the account type
        // under "acc_type".
        RequestParams params = new RequestParams();
        params.setParam("phone", rechargeNumber);
        params.setParam("acc_type", accType);
        return params;
    }

    /**
     * 创建充值请求
     * 
     * @return
     */
    public abstract ChargeRequest createChargeRequest(String price, String phone);

    /**
     * 创建支付方式
     * 
     * @param chargePhoneNumber
     *            充值号码
     * @param currentProduct
     *            面额
     * @return
     */
    public abstract PayOrder createPayInfo(String chargePhoneNumber, ChargeProduct currentProduct);

    /**
     * 创建支付请求
     * 
     * @return
     */
    public abstract PayRequest createPayOrder(String phoneNumber, String paymentPrice, ChargeProduct product, Voucher voucher, String warning);

    @Override
    public void onPayResult(int resultCode, PayError error) {
        // The error object is read unconditionally, so it must be non-null. Pending messages are
        // dropped, the price is recomputed and coupons are refreshed; a code of 0 sets RESULT_OK
        // with "refresh_h5" on the activity.
        cancelPendingMessages();
        setState(2);

        // 刷新优惠券
        if (couponView != null) {
            couponView.refresh(true);
        }

        if (error.code == 0 && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("refresh_h5", true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * 充值
     * 
     * @param phoneNumber
     * @param currProduct
     */
    public void doCharge(String phoneNumber, ChargeProduct currProduct, Voucher voucher) {
        // When logged in, a null request from createPayOrder means nothing happens. Otherwise
        // couponApplied is set so the dimmed button keeps its text, an account refresh is
        // scheduled after 500 ms, and the order's status texts are filled before the payment view
        // shows. When logged out, LoginCallback keeps the arguments for the retry after login.
        if (AccountManager2.getInstance().isLogin(false)) {

            // 生成支付请求
            PayRequest request = createPayOrder(phoneNumber, price, currProduct, voucher, errorText.getText().toString());

            if (request != null) {
                AppLogger.debug(TAG, "doChargeTelephone start.");
                couponApplied = true;
                couponView.setEnabled(true);
                setChargeEnabled(true);

                handler.sendEmptyMessageDelayed(MSG_REFRESH_ACCOUNT_INFO, 500);

                // 设置支付窗口提示文字
                PayOrder info = createPayInfo(phoneNumber, currProduct);
                info.statusSuccessText = getString(R.string.charge_wait_text);
                info.statusSuccessMsgText = getString(R.string.charge_wait_msg);
                info.statusWaitText = getString(R.string.charge_back_text);
                info.statusWaitMsgText = getString(R.string.charge_back_msg);

                // 支付界面显示
                paymentView.pay(request, this, info);
            }
        } else {
            AccountManager2.getInstance().login(getActivity(), new LoginCallback(this, phoneNumber, currProduct, voucher));
        }
    }

    @Override
    public void onPaymentCancelled() {
        // A cancelled payment stops the next onResume from refreshing coupons.
        if (activity != null) {
            ((YellowPageReChargeActivity) activity).needRefreshCoupon = false;
        }
        hideLoading();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRetryRequested() {
        // Listener callback that shows the loading state again when a retry is requested.
        showLoading();
    }

    @Override
    public void onVoucherChanged(Voucher vo) {
        // Stores the voucher, recomputes the price when a number is queried and a product is
        // available, then enforces the voucher's minimum. For example, a phone-bill voucher with
        // minimum 50 and a current face value of 30 scans only the items after the current one for
        // the first with face value at least 50 and status 1; flow vouchers with biz type 1
        // compare getFlowAmount in MB instead. If nothing qualifies, the index stays the same but
        // selectProduct still runs.
        voucher = vo;
        if (!TextUtils.isEmpty(currentPhone) && hasValidProduct) {
            setState(2);
        }
        adapter.notifyDataSetChanged();
        if (couponView.hasVoucher()) {
            ChargeProduct currentProduct = products.get(selectedIndex);
            if (!TextUtils.isEmpty(currentProduct.getFaceValue()) && voucher != null) {
                couponView.setNeedRefreshProduct(false);
                double minConsume = voucher.getMinConsume();
                // 有使用门槛时，自动切换到满足门槛的可用产品
                if (minConsume != 0) {
                    if (voucher.getScope().equals(Voucher.VoucherScope.Flow.value()) && voucher.getBizType() == 1) {
                        // 流量
                        if (getFlowAmount(currentProduct) < minConsume) {
                            for (int i = selectedIndex + 1; i < adapter.getCount(); i++) {
                                ChargeProduct tmpProduct = (ChargeProduct) adapter.getItem(i);
                                if (getFlowAmount(tmpProduct) >= minConsume && tmpProduct.getStatus() == 1) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                            selectProduct(selectedIndex);
                            return;
                        }
                    } else {
                        // 话费
                        if (TimeFormatter.round(NumberUtil.toFloat(currentProduct.getFaceValue()), 1) < minConsume) {
                            for (int i = selectedIndex + 1; i < adapter.getCount(); i++) {
                                ChargeProduct tmpProduct = (ChargeProduct) adapter.getItem(i);
                                if (TimeFormatter.round(NumberUtil.toFloat(tmpProduct.getFaceValue()), 1) >= minConsume
                                        && tmpProduct.getStatus() == 1) {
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

    /**
     * 默认充值产品列表
     */
    public abstract List<ChargeProduct> getProducts();

    /** 获取抵用券使用范围 */
    public abstract Voucher.VoucherScope getVoucherScope();

    public abstract int getTabIndex();

    @Override
    public void onSuccess() {
        // Callback result is forwarded to the handler instead of touching views here.
        handler.sendEmptyMessage(MSG_PAY_SUCCESSED);
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        handler.sendEmptyMessage(MSG_PAY_FAILED);
    }

    /**
     * Hook called by selectProduct before the grid redraws; the default does nothing.
     */
    public void onProductSelected() {
    }

    private void selectProduct(int index) {
        // Sets the index, lets the subclass hook react, then redraws the grid.
        selectedIndex = index;

        onProductSelected();

        adapter.notifyDataSetChanged();
    }

    TextWatcher inputWatcher;

    /**
     * 重新查询联系人名称
     */
    public void retryContactLookup() {
        // Clears the static permission flag first so a later lookup may ask again, then retries
        // the name lookup only when a number is waiting.
        YellowPageReChargeActivity.permissionRequesting = false;
        if (!TextUtils.isEmpty(pendingPhone)) {
            new ContactNameTask(this, pendingPhone).execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs the setup order that the later steps rely on: config request, preselected key,
        // views, colors with the first reset, then the initial number.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Keeps the soft keyboard hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        requestConfig();

        // 默认充值金额
        loadSelectedKey();

        // 充值输入界面
        initViews();

        initColors();

        // 充值号码
        loadPhoneNumber();

        // 网络状态变化
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a picked contact, the first row of the returned URI is read for a number and a
        // display name. The finally block closes the cursor even on the early returns. An
        // exception and a missing number lead to different toasts; a found number is posted to the
        // handler with the name.
        if (data != null) {
            if (REQUEST_PICK_CONTACT == requestCode) {
                Uri ret = data.getData();
                if (ret == null) {
                    return;
                }

                ContentResolver cr = activity.getContentResolver();
                Cursor cursor = null;
                String name = "";
                String phonenum = "";
                boolean exception = false;
                try {
                    cursor = cr.query(ret, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }

                    if (cursor.moveToFirst()) {
                        // Falls back to the standard phone number column; if that is also missing,
                        // getString raises, and the catch leads to the read-error toast.
                        int phoneColumn = cursor.getColumnIndex("number");
                        if (phoneColumn == -1) {
                            phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        }
                        phonenum = cursor.getString(phoneColumn);

                        int nameColumn = cursor.getColumnIndex("display_name");
                        if (nameColumn != -1) {
                            name = cursor.getString(nameColumn);
                        }
                    }
                } catch (Exception e) {
                    exception = true;
                    name = "";
                    phonenum = "";
                    AppLogger.error(TAG, "onActivityResult Exception...");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // 提示用户号码为空
                if (TextUtils.isEmpty(phonenum)) {
                    if (exception) {// 说明是读取联系人时的异常
                        ToastUtils.show(activity, R.string.hub_loading_contact_information_error, false);
                    } else {// 说明是联系人没有填写号码
                        ToastUtils.show(activity, R.string.hub_number_null_toast, false);
                    }
                } else {
                    // 发送号码和联系人
                    Message message = handler.obtainMessage();
                    message.what = MSG_GET_CONTACT_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNum", phonenum);
                    bundle.putString("ContactName", name);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
            // Checked apart from the picker branch, so only a RESULT_OK from voucher selection
            // reaches couponView.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_VOUCHER) {
                // 从其他界面选择优惠券后返回
                couponView.handleResult(data);
            }
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Analytics hook that runs before the click is dispatched by view id.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // With text present outside search mode, the first tap clears the input and shows
        // suggestions; otherwise the keyboard is hidden and the contact picker opens, with any
        // launch exception ignored so the input state below still updates.
        if (id == R.id.contacts_button) {
            if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !searchMode) {
                phoneEdit.setText("");
                phoneInputHelper.show();
            } else {
                toggleKeyboard(false);
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType("vnd.android.cursor.dir/phone");
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    startActivityForResult(intent, REQUEST_PICK_CONTACT);
                } catch (Exception e) {

                }
                if (searchMode) {
                    enableInput(false);
                    phoneEdit.requestFocus();
                }
            }
        } else if (id == R.id.charge_button) {
            // Empty input schedules the delayed charge message; offline shows a toast; otherwise
            // the number is saved to suggestion history and charged with the product at the
            // current index.
            String strcurPhone = (String) phoneEdit.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(strcurPhone)) {
                handler.removeMessages(MSG_CHARGE_REQUEST);
                handler.sendEmptyMessageDelayed(MSG_CHARGE_REQUEST, 1000);
            } else if (!NetworkUtils.isConnected(activity)) {
                // "当前无网络连接"
                ToastUtils.show(activity, R.string.hub_nonet, false);
            } else {
                // 键盘关闭
                toggleKeyboard(false);
                phoneInputHelper.save(strcurPhone);
                ChargeProduct currProduct = products.get(selectedIndex);
                // 充值请求发送
                if (currProduct != null) {
                    doCharge(strcurPhone, currProduct, voucher);
                }
            }
        } else if (id == R.id.status_text) {
            // Tapping the status line returns focus to the input, putting the cursor at the end of
            // existing text or showing suggestions when empty, then opens the keyboard.
            if (searchMode) {
                enableInput(true);
            }
            phoneEdit.requestFocus();

            if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                phoneEdit.setSelection(phoneEdit.getText().length());
            } else {
                phoneInputHelper.show();
            }

            toggleKeyboard(true);
        } else if (id == R.id.phone_edit) {
            if (searchMode) {
                enableInput(true);
                toggleKeyboard(true);
            }
            pauseAutoComplete();
        } else if (id == R.id.charge_question) {
            // Forwards the "CpInfoParams" extra from the hosting intent, plus the subclass tab
            // index, to the question screen.
            Intent intent = new Intent(activity, ChargeQuestionActivity.class);
            String cpParam = getActivity().getIntent().getStringExtra("CpInfoParams");
            intent.putExtra("CpInfoParams", cpParam);
            intent.putExtra("tab", getTabIndex());
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.charge_telephone_fragment, null);
        AppLogger.debug(TAG, "SpeedLog onCreateView end");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Popups are dismissed before super.onDestroy. The coupon request time is reset, the query
        // task is cancelled and the coupon view released; unregistering the receiver needs
        // activity from onActivityCreated, and clearing the handler last drops every queued
        // message.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (phoneInputHelper != null) {
            phoneInputHelper.dismiss();
        }

        super.onDestroy();
        
        CouponManager.getInstance().requestTime = 0L;
        // 停止查询线程
        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }
        
        if(couponView != null){
            couponView.release();
        }

        activity.unregisterReceiver(networkReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment is paused.
        toggleKeyboard(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending messages are dropped first; the button stays dimmed until a number has been
        // queried, coupons refresh when the activity asks, and refreshList re-validates the
        // selection against current product status.
        cancelPendingMessages();

        if (TextUtils.isEmpty(currentPhone)) {
            setChargeEnabled(true);
        } else {
            setChargeEnabled(false);
        }

        if (((YellowPageReChargeActivity) activity).needRefreshCoupon && couponView != null) {
            couponView.refresh(false);
        }

        // 及时更新状态
        refreshList(false);
        
        if(paymentView != null){
            paymentView.refresh();
        }
    }

    /**
     * 读取联系人失败时显示提示
     */
    public void resetPendingPhone() {
        // Clears the static permission flag, then shows the bind-phone hint only when the pending
        // number still equals the input, so a result for an older number shows nothing.
        YellowPageReChargeActivity.permissionRequesting = false;
        String hint = activity.getResources().getString(R.string.bind_phone_prog);
        String strcurPhone = phoneEdit.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(pendingPhone) && pendingPhone.equals(strcurPhone)) {
            showWarning(hint);
        }
    }

}
