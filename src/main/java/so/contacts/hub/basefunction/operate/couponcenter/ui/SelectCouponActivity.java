/*
 * Lets a logged-in user pick a coupon for an order, or choose none, and hands the choice back to
 * the calling screen as an activity result. Coupons arrive as a JSON list extra. If that list is
 * empty, a background LoadThread fetches them, and pull-to-refresh starts the same thread.
 * buildItems compares a price against each coupon's minimum spend to split usable from unusable
 * coupons, moves the previously chosen one to the top, and VoucherAdapter renders the result. A
 * coupon tap, the cancel button, or back (when showAll is set) calls returnResult, and a typed
 * code is posted asynchronously for redemption.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.CouponApi;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.CouponHeaderItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.basefunction.widget.ExceptionViewUtil;

/**
 * 优惠券列表选择页面
 */
public class SelectCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {

    static final String TAG = SelectCouponActivity.class.getSimpleName();
    /**
     * At most one live loader at a time; startLoadThread only replaces it once the previous thread
     * has ended.
     */
    private LoadThread loadThread;
    View listContainer;
    CustomListView listView;
    LinearLayout emptyLayout;
    VoucherAdapter adapter;
    /**
     * Source coupons, from the intent extra or a load; items is the display list rebuilt from it
     * by buildItems.
     */
    ArrayList<Voucher> vouchers = new ArrayList();
    LinkedList<ListItem> items = new LinkedList();
    String couponScope;
    /**
     * When above zero, totalAmount and productPrice drive the usability price; otherwise
     * selectPrice is used.
     */
    private int totalAmount;
    private int productPrice;
    private Button cancelButton;
    private Button submitButton;
    private TextView retryText;
    /**
     * Set by classifyVoucher when the coupon whose id equals selectedCouponId is usable; reset at
     * the start of every buildItems.
     */
    private Voucher selectedVoucher;
    private long selectedCouponId;
    private long selectPrice;
    String goodsIds;
    EditText codeInput;
    boolean showAll;
    /**
     * Created lazily and reused by showErrorDialog.
     */
    ThemeDialog dialog;

    public SelectCouponActivity() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dratavia_goods_list_popwin_time_layout);

        // 登录检查
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().login(this, new LoginCallback(this));
            finish();
            return;
        }

        readIntentExtras();
        // Views must exist before refreshCoupons, which touches listView and listContainer.
        initViews();
        refreshCoupons();
        bindListeners();
    }

    /**
     * 提示错误信息
     */
    void showErrorDialog(String msg) {
        dismissLoadingDialog();
        // The dialog and its confirm listener are built once; later calls only update the message
        // and the dismiss listener.
        if (dialog == null) {
            dialog = ThemeDialogFactory.createDialog(this, R.style.CustomThemeDialog);
            dialog.setTitle(R.string.dialog_default_title);
            dialog.setPositiveButton(R.string.confirm, new ErrorDialogConfirmListener(SelectCouponActivity.this));
        }

        // An empty message leaves the previous text on the reused dialog.
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }

        dialog.setOnDismissListener(new ErrorDialogDismissListener(this));

        dialog.show();
    }

    /**
     * 设置提交button是否enable
     */
    void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setAlpha(1f);
        } else {
            // Disabled state is also shown by dimming the button to 30% opacity.
            submitButton.setAlpha(0.3f);
        }
    }

    /**
     * 加载优惠券数据
     */
    void refreshCoupons() {
        // With no coupons passed in, show the spinner and load from the network; otherwise the
        // passed list is displayed without a request.
        if (CommonUtils.isListEmpty(vouchers)) {
            showLoadingDialog();
            onRefresh();
        } else {
            buildItems();
            listContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            adapter = new VoucherAdapter(this, items);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 加载数据
     */
    private void startLoadThread() {
        // Without a network only a toast is shown and no thread starts.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (loadThread == null || !loadThread.isAlive()) {
                loadThread = new LoadThread(this);
                loadThread.start();
            }
        } else {
            ToastUtil.showShortToast(this, R.string.no_net_connection);
        }
    }

    /**
     * 把Activity的结果发回去
     */
    private void returnResult(Voucher selectVoucher) {
        Intent data = new Intent();
        JSONObject json = new JSONObject();
        try {
            // The full list is returned only in showAll mode.
            if (showAll) {
                data.putExtra("coupon_list", TaskRunner.GSON.toJson(vouchers));
            }
            // 选择的优惠券信息
            long selectedCouponId = 0;
            if (selectVoucher != null) {
                selectedCouponId = selectVoucher.getId();
                String selectedCouponStr = TaskRunner.GSON.toJson(selectVoucher);
                JSONObject voucherJson = new JSONObject(selectedCouponStr);
                json.put("selected_coupon", voucherJson);
            }
            data.putExtra("selected_coupon_id", selectedCouponId);
            data.putExtra("result", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setResult runs even after a JSONException, with whatever extras were already added; the
        // caller of this method is responsible for finishing.
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onBackClicked() {
        // 隐藏软键盘
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackClicked();
    }

    @Override
    public void onBackPressed() {
        // Outside showAll mode, back leaves without calling setResult.
        if (showAll) {
            returnResult(selectedVoucher);
        }
        super.onBackPressed();
    }

    /**
     * 不使用优惠券
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.cancel_btn:
                // Cancel means no coupon: id 0 and an empty result object.
                returnResult(null);
                finish();
                break;
        }
    }

    /**
     * 选择优惠券
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        VdsAgent.onItemClick(this, arg0, arg1, position, arg3);
        // 选择列表中的优惠券
        if (items.get(position - 1) instanceof VoucherItem) {
            VoucherItem voucherItem = (VoucherItem) items.get(position - 1);
            returnResult(voucherItem.getVoucher());
            finish();
        }
    }

    /**
     * 获取跳转过来时的intent传参
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            finish();
            return;
        }

        // A malformed list is only printed, leaving vouchers empty so refreshCoupons falls back to
        // a network load.
        String json = clickParam.getStringExtra("coupon_list");
        try {
            if (!TextUtils.isEmpty(json)) {
                ArrayList<Voucher> list = TaskRunner.GSON.fromJson(json, new VoucherListTypeToken(this).getType());
                vouchers.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every missing numeric extra defaults to 0.
        selectedCouponId = clickParam.getLongExtra("selected_coupon_id", 0);
        selectPrice = clickParam.getLongExtra("select_product_price", 0);
        couponScope = clickParam.getStringExtra("coupon_scope");
        goodsIds = clickParam.getStringExtra("goods_ids");
        totalAmount = clickParam.getIntExtra("select_product_amout_price", 0);
        productPrice = clickParam.getIntExtra("select_product_pro_price", 0);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        setTitle(R.string.select_coupon_title);
        listContainer = findViewById(R.id.list_container);
        listView = (CustomListView) findViewById(R.id.coupon_list_view);
        listView.setCanRefresh(true);
        listView.setOnRefreshListener(this);
        listView.setCanLoadMore(false);
        listView.hideListViewFooterDivider();
        listView.setOnItemClickListener(this);

        submitButton = (Button) findViewById(R.id.submit_btn);
        codeInput = (EditText) findViewById(R.id.code_input);

        emptyLayout = (LinearLayout) findViewById(R.id.loading_empty);
        retryText = (TextView) findViewById(R.id.retry_layout);

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 列出提示错误信息
     */
    final void showToast(String msg) {
        ToastUtil.showShortToast(this, TextUtils.isEmpty(msg) ? getString(R.string.common_data_request_failed_not_show_page) : msg);
        dismissLoadingDialog();
    }

    /**
     * 提交优惠券码
     */
    final void submitCode() {
        // The submit button stays disabled while the request is in flight, so a second tap cannot
        // send another request.
        showLoadingDialog(false);
        setSubmitEnabled(false);

        String doctype = "docType";
        String codeStr = "code";
        String authToken = "openToken";

        RequestParams params = new RequestParams();
        // All spaces are removed, so "AB 12 3" is sent as "AB123".
        String code = codeInput.getText().toString().replace(" ", "");
        // The openToken field carries the current user id, and docType is the fixed value "2".
        params.setParam(authToken, AccountManager2.getInstance().getUserId());
        params.setParam(codeStr, code);
        params.setParam(doctype, "2");

        // 发起请求
        HttpClientFactory.getDefault().postParamsAsync(CouponApi.couponByCodeUrl, params, new RedeemCodeCallback(this));
    }

    /**
     * 数据重载
     */
    @Override
    public void onRefresh() {
        startLoadThread();
    }

    /**
     * 添加数据
     */
    final void buildItems() {
        items.clear();
        LinkedList<VoucherItem> standardVouchers = new LinkedList();
        LinkedList<VoucherItem> nonStandardVouchers = new LinkedList();
        selectedVoucher = null;
        for (Voucher voucher : vouchers) {
            // Mutex coupons (getIsMutex() == 1) are compared with the full total; others with the
            // total minus productPrice. Example: totalAmount 100, productPrice 30, so a mutex
            // coupon needs minConsume ≤ 100 and any other ≤ 70.
            if (totalAmount > 0) {
                if (voucher.getIsMutex() == 1) {
                    classifyVoucher(standardVouchers, nonStandardVouchers, voucher, totalAmount);
                } else {
                    classifyVoucher(standardVouchers, nonStandardVouchers, voucher, totalAmount - productPrice);
                }
            } else {
                // Without a total, the long selectPrice is narrowed to int for the comparison.
                classifyVoucher(standardVouchers, nonStandardVouchers, voucher, (int) selectPrice);
            }
        }
        // Both groups are sorted separately, so usable coupons always come before unusable ones.
        Collections.sort(standardVouchers, new VoucherComparator(this));
        Collections.sort(nonStandardVouchers, new VoucherComparator(this));
        // The previously chosen coupon, if still usable, is put first and flagged as selected.
        if (selectedVoucher != null) {
            items.addFirst(new VoucherItem(selectedVoucher, true, true));
        }
        items.addAll(standardVouchers);
        // The "unavailable" header is added only when at least one coupon fails its minimum.
        if (!CommonUtils.isListEmpty(nonStandardVouchers)) {
            items.add(new CouponHeaderItem(getString(R.string.select_coupon_unavailable)));
            items.addAll(nonStandardVouchers);
        }
    }

    /**
     * 隐藏列表，展示空页面
     */
    final void showEmptyView() {
        listContainer.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        final int iconId = R.drawable.logo_wechat_s;
        final int tip_loading_empty = R.string.discount_voucher_no_data;
        ExceptionViewUtil.setException(this, iconId, tip_loading_empty, 0);
        // Tapping retry lets the user trigger a reload from the empty state.
        retryText.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * 优惠券分类
     */
    private void classifyVoucher(LinkedList<VoucherItem> goodCouponList, LinkedList<VoucherItem> unavilableCouponList, Voucher voucher, int price) {
        // Equality counts as usable: price 50 meets minConsume 50.
        if (price >= voucher.getMinConsume()) {
            // The previously chosen coupon is kept out of the usable list and stored instead, so
            // buildItems can place it first without showing it twice.
            if (voucher.getId() != selectedCouponId) {
                goodCouponList.add(new VoucherItem(voucher, false, true));
            } else {
                selectedVoucher = voucher;
            }
        } else {
            // Unusable entries carry the price they were compared with, so the row can relate it
            // to the coupon's minimum.
            unavilableCouponList.add(new VoucherItem(voucher, false, false, price));
        }
    }

}
