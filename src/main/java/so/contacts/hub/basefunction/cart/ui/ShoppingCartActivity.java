/*
 * Runs a shopping cart screen that loads cart rows for the chosen delivery address on a background
 * HandlerThread and shows them through a handler on the main thread. Worker messages 8193, 8194,
 * 8195 and 8196 load the cart, change a quantity, delete an item and delete a group. On success
 * each one calls updateCartList, which carries the previous check state over to the new rows and
 * posts 4097; failures post 4098 to 4101 with the error text. Check toggles call the presenter
 * directly on the main thread. onCreate must build the views and handlers before onResume calls
 * reload. Checkout packs the checked rows of one group into JSON for the order screen.
 */
package so.contacts.hub.basefunction.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.cart.adapter.CartListAdapter;
import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.request.CartActionListener;
import so.contacts.hub.basefunction.cart.request.CartListPresenter;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.CpDetailActivity;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

/**
 * Serves as the click listener for the address row, the empty-cart button and the reload row, as
 * the adapter's cart action callback, and as the list's load-more listener.
 */
public class ShoppingCartActivity extends BaseActivity implements OnClickListener, CartActionListener, OnLoadMoreListener {
    private static final String TAG = "ShoppingCartActivity";

    /**
     * Shown instead of the cart content when reload finds no network.
     */
    LinearLayout reloadLayout;
    TextView reloadText;

    // 地址
    private RelativeLayout addressLayout = null;
    private TextView contactText = null;
    private TextView addressText = null;
    private TextView addressHintText = null;

    // 购物车
    RelativeLayout emptyView = null;
    private Button goShoppingButton = null;
    LinearLayout contentLayout = null;
    CustomListView cartListView = null;
    CartListAdapter cartAdapter = null;
    /**
     * The rows currently shown. It is replaced by 4097 messages and by check toggles, and the
     * worker thread reads it while merging check state.
     */
    List<CartListBean> cartList = null;

    /**
     * Runs CartMessageHandler; it is quit in onDestroy.
     */
    private HandlerThread workerThread = null;
    private CartMessageHandler workerHandler = null;
    private CartUiHandler uiHandler = null;

    CartListPresenter cartDataSource = null;

    /**
     * Its id is sent with each load request, or -1 when it is null. It must be set before checkout
     * can proceed.
     */
    UserServiceAddress selectedAddress = null;
    /**
     * Only the first reload looks up the saved address before loading; later reloads just queue
     * 8193.
     */
    private boolean initialLoad = true;
    /**
     * Set to false when the address picker returns the address already selected, so the next
     * reload is skipped once and the flag is then reset to true.
     */
    private boolean needRefresh = true;

    /**
     * Kept across reloads so the title action text matches the adapter mode after each list
     * refresh.
     */
    int editMode = 0; // 0:正常模式,1:编辑模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_list_activity);

        trackEntry();
        initViews();
        // This must run before onResume, because reload sends messages through both handlers.
        initWorkers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the address picker or the order
        // screen.
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            // Stops the worker looper, so requests still queued are never run.
            workerThread.quit();
        }

        if (uiHandler != null) {
            // Drops pending UI messages so no view is touched after the activity is destroyed.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void trackEntry() {
        // Falls back to TYPE_OTHER when the entry extra is missing or empty.
        String entryStr = getIntent().getStringExtra("extra_entry_str");
        if (!TextUtils.isEmpty(entryStr)) {
            Analytics.onEventWithValue(this, "cnt_open_shopping_cart_entry_", entryStr);
        } else {
            Analytics.onEventWithValue(this, "cnt_open_shopping_cart_entry_", ServiceNavigator.TYPE_OTHER);
        }

    }

    private void initViews() {
        setTitle(R.string.shopping_cart_title);

        contactText = (TextView) findViewById(R.id.contact);
        addressText = (TextView) findViewById(R.id.address);
        addressHintText = (TextView) findViewById(R.id.address_hint);
        addressLayout = (RelativeLayout) findViewById(R.id.goods_order_address_rl);
        addressLayout.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.cart_content_layout);

        cartListView = (CustomListView) findViewById(R.id.p_channel_list);
        cartListView.setOnLoadListener(this);
        // onLoadMore completes at once, and each 4097 message sets the no-more-data state, so the
        // whole cart comes from one request.
        cartListView.setCanLoadMore(true);
        cartListView.hideListViewFooterDivider();

        emptyView = (RelativeLayout) findViewById(R.id.cart_empty_view_rl);
        goShoppingButton = (Button) findViewById(R.id.empty_bt);
        goShoppingButton.setOnClickListener(this);

        reloadLayout = (LinearLayout) findViewById(R.id.reload_layout);
        reloadText = (TextView) findViewById(R.id.reload_text);

        reloadLayout.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread before the new rows are posted. It copies the checked flags from
     * the current cartList onto matching rows in resultData, then recomputes the checked flag of
     * each style-1 row and the totals of each style-2 row from the group's style-0 rows.
     */
    private void mergeCheckedState(List<CartListBean> resultData) {
        if (cartList == null || resultData == null) {
            return;
        }

        for (CartListBean beanResult : resultData) {
            if (beanResult == null) {
                continue;
            }

            CartItem cartResult = beanResult.getItems();
            int resultBeanStyle = beanResult.getShow_style();
            for (CartListBean bean : cartList) {
                if (bean == null) {
                    continue;
                }

                int beanStyle = bean.getShow_style();
                boolean equalGroupId = (beanResult.getGroup_id().equals(bean.getGroup_id()));
                // Rows must share both group id and show style. The first matching row of another
                // style ends the search, while style-0 rows keep scanning until the item id also
                // matches.
                if (equalGroupId && (resultBeanStyle == beanStyle)) {
                    // 子商品按ID匹配
                    if (beanStyle == 0) {
                        CartItem cartResult1 = bean.getItems();
                        if ((cartResult1 != null) && cartResult != null && (cartResult1.getItem_id() == cartResult.getItem_id())) {
                            cartResult.setHas_checked(cartResult1);
                            break;
                        }
                    } else {
                        boolean isHasChecked = bean.isHas_checked();
                        beanResult.setHas_checked(isHasChecked);
                        break;
                    }
                }

            }
        }

        /*
         * 计算每个组是否全选
         */
        for (CartListBean bean : resultData) {
            if (bean == null) {
                continue;
            }

            int showStyle = bean.getShow_style();
            String groupId = bean.getGroup_id();

            // 计算总合
            CartGroupTotals totals = groupTotals(resultData, groupId);
            if (!totals.matchesGroup(groupId)) {
                totals = groupTotals(resultData, groupId);
            }

            if (showStyle == 1) {
                // 设置全选
                if (totals.itemCount > 0 && totals.itemCount == totals.checkedCount) {
                    bean.setHas_checked(true);
                } else {
                    bean.setHas_checked(false);
                }
            } else if (showStyle == 2) {
                // 更新组合计
                bean.setSelect_total_num(totals.totalQuantity);
                bean.setSelect_total_price(totals.totalPrice);
            }
        }

    }

    /**
     * Adds up only the style-0 rows whose non-empty group id equals groupId. Disabled items are
     * left out of every count, so they never block the group from being fully checked.
     */
    private CartGroupTotals groupTotals(List<CartListBean> cartList, String groupId) {
        CartGroupTotals totals = new CartGroupTotals(groupId);
        for (CartListBean bean : cartList) {
            if (bean == null) {
                continue;
            }

            int showStyle = bean.getShow_style();
            String itemGroupId = bean.getGroup_id();
            if (TextUtils.isEmpty(itemGroupId) || showStyle != 0 || !itemGroupId.equals(groupId)) {
                continue;
            }

            CartItem items = bean.getItems();
            if (!items.isEnable()) {
                continue;
            }

            totals.itemCount++;

            if (!bean.isHas_checked()) {
                continue;
            }

            if (items != null) {
                totals.checkedCount++;
                totals.totalQuantity += items.getQuantity();
                // Each line's product is cast to long before it is summed, so any fractional part
                // of a line is dropped.
                totals.totalPrice += (long) (items.getQuantity() * items.getReal_price());
            }
        }
        return totals;
    }

    private void initWorkers() {
        cartDataSource = new CartListPresenter();
        // Stays visible until the first UI message arrives, because CartUiHandler dismisses the
        // dialog on every message it handles.
        showLoadingDialog();

        // A single worker thread runs the requests one at a time, in the order they were sent.
        workerThread = new HandlerThread("ShoppingCart");
        workerThread.start();
        workerHandler = new CartMessageHandler(this, workerThread.getLooper());

        uiHandler = new CartUiHandler(this);
    }

    private void reload() {
        // The network check comes first, so an offline resume shows the reload view even when a
        // skip was pending.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            uiHandler.sendEmptyMessage(4102);
            return;
        }

        if (!needRefresh) {
            needRefresh = true;
            return;
        }

        // The first load shows no new dialog, because initWorkers already showed one.
        if (initialLoad) {
            initialLoad = false;
            loadInitialData();
        } else {
            showLoadingDialog();
            workerHandler.sendEmptyMessage(8193);
        }

    }

    private void loadInitialData() {
        AddressInfo lastLocation = AddressManager.getInstance().getLastLocation();
        // Only a saved location of type 3, which onActivityResult writes, refers to a saved user
        // address. Every branch still queues 8193, so the cart loads with or without an address.
        if (lastLocation == null || lastLocation.type != 3) {
            refreshAddressViews();
            workerHandler.sendEmptyMessage(8193);
            return;
        }

        UserServiceAddress address = AddressManager.getInstance().findAddressById(lastLocation.id);
        if (address != null) {
            applyAddress(address);
            workerHandler.sendEmptyMessage(8193);
        } else {
            refreshAddressViews();
            workerHandler.sendEmptyMessage(8193);
        }
    }

    /**
     * A null address clears the selection. A new or different id selects it and allows the next
     * reload. The same id keeps needRefresh false: for example, if the picker returns id 7 while 7
     * is selected, onActivityResult runs before onResume, so that resume does not reload.
     */
    private void applyAddress(UserServiceAddress address) {
        if (address == null) {
            selectedAddress = address;
        } else if (selectedAddress == null || address.getId() != selectedAddress.getId()) {
            selectedAddress = address;
        } else {
            AppLogger.info(TAG, "showAddress address is same.");
            needRefresh = false;
            selectedAddress = address;
            refreshAddressViews();
            return;
        }

        refreshAddressViews();
        needRefresh = true;
    }

    private void refreshAddressViews() {
        // With no address, only the hint prompting the user to pick a receiver is shown.
        if (selectedAddress == null) {
            addressHintText.setText(R.string.cart_hint_select_receiver);
            addressHintText.setVisibility(View.VISIBLE);

            contactText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
        } else {
            String address = selectedAddress.getShowAddress();
            // Contact line is the booker name and the mobile number, separated by two spaces.
            String contact = selectedAddress.getBooker() + "  " + selectedAddress.getMobile();

            addressHintText.setText("");
            addressHintText.setVisibility(View.GONE);

            contactText.setText(contact);
            contactText.setVisibility(View.VISIBLE);

            addressText.setText(address);
            addressText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks. The current id is passed only when an
     * address is selected.
     */
    final void openAddressPicker() {
        Intent add = new Intent(this, CommonAddressActivity.class);
        add.putExtra("from", 1);

        if (selectedAddress != null) {
            add.putExtra("id", selectedAddress.getId());
        }

        startActivityForResult(add, 1);
    }

    /**
     * When switchToAddress is true, the positive button dismisses the dialog and opens the address
     * picker; otherwise it only dismisses the dialog.
     */
    private void showDialog(final String msg, final String btnText, final boolean switchToAddress) {
        ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.CommonDialog);
        dialog.setTitle(R.string.title_order_hint);
        dialog.setMessage(msg);
        if (switchToAddress) {
            dialog.setPositiveButton(btnText, new GoToAddressListener(this, dialog));
        } else {
            dialog.setPositiveButton(btnText, new DismissDialogListener(this, dialog));
        }
        dialog.show();
    }

    /**
     * Only failures are posted, always with arg1 0. A success has already posted 4097 through
     * updateCartList, and that message also dismisses the loading dialog.
     */
    private void sendResult(int what, boolean ok, String msg) {
        if (!ok) {
            Message osMsg = uiHandler.obtainMessage();
            osMsg.what = what;
            osMsg.obj = msg;
            osMsg.arg1 = ok ? 1 : 0;
            uiHandler.sendMessage(osMsg);
        }
    }

    /**
     * Called on the worker thread. Merging before posting means the UI receives rows with their
     * check state already carried over. A null result posts a null obj, which keeps the list
     * already shown.
     */
    private void updateCartList(List<CartListBean> result) {
        mergeCheckedState(result);
        Message osMsg = uiHandler.obtainMessage();
        osMsg.what = 4097;
        osMsg.obj = result;
        uiHandler.sendMessage(osMsg);
    }

    // ----------------------------
    // interface
    // ----------------------------
    @Override
    public void onItemSelected(long cartItemId) {
        showLoadingDialog();
        Message osMsg = workerHandler.obtainMessage();
        osMsg.obj = cartItemId;
        osMsg.what = 8195;
        workerHandler.sendMessage(osMsg);
    }

    @Override
    public void onQuantityChanged(long cartItemId, int qty, boolean isHasChecked) {
        // Only checked items are limited. The new quantity replaces this item's old one, and every
        // other row's quantity is added regardless of group. Example: rows of 40 and 50 with 50
        // raised to 70 give 110, which is over 100, so a dialog is shown and nothing is sent.
        if (isHasChecked && cartList != null && cartList.size() > 0) {
            int qtySum = 0;
            for (CartListBean bean : cartList) {
                if (bean == null) {
                    continue;
                }

                CartItem items = bean.getItems();
                if (items == null) {
                    continue;
                }

                if (cartItemId == items.getItem_id()) {
                    qtySum += qty;
                } else {
                    qtySum += items.getQuantity();
                }
            }

            if (qtySum > 100) {
                showDialog(getString(R.string.cart_quantity_max_tip), "", false);
                return;
            }
        }

        showLoadingDialog();
        Message osMsg = workerHandler.obtainMessage();
        osMsg.obj = cartItemId;
        osMsg.arg1 = qty;
        osMsg.what = 8194;
        workerHandler.sendMessage(osMsg);
    }

    @Override
    public void onGroupItemChecked(String groupId, long itemId, boolean checked) {
        // The presenter returns the updated rows synchronously. The 4097 message carries no obj,
        // so the UI keeps the list assigned here.
        cartList = cartDataSource.setItemChecked(groupId, itemId, checked);
        uiHandler.sendEmptyMessage(4097);
    }

    @Override
    public void onGroupChecked(String groupId, boolean checked) {
        cartList = cartDataSource.setGroupChecked(groupId, checked);
        uiHandler.sendEmptyMessage(4097);
    }

    @Override
    public void onItemDeleted(long itemId) {
        ClickAction action = new ClickAction();
        action.setKey(CpDetailActivity.class.getName());
        ClickParam param = new ClickParam();
        param.putExtra("cp_id", itemId);
        action.setParams(param);

        ServiceNavigator.doClickActionWithFlags(this, action);
    }

    @Override
    public void onGroupDeleted(String groupId) {
        showLoadingDialog();
        Message osMsg = workerHandler.obtainMessage();
        osMsg.obj = groupId;
        osMsg.what = 8196;
        workerHandler.sendMessage(osMsg);
    }

    @Override
    public void onGroupCleared(String groupId) {
        Analytics.onEvent(this, "cnt_open_shopping_cart_pay");
        if (TextUtils.isEmpty(groupId) || cartList == null || cartList.size() <= 0) {
            return;
        }

        int cpMaxNum = 0;
        ArrayList<CartListBean> items = new ArrayList<CartListBean>();
        int totalQty = 0;
        for (CartListBean bean : cartList) {
            if (bean == null) {
                continue;
            }

            String cartGroupId = bean.getGroup_id();
            if (TextUtils.isEmpty(cartGroupId) || !groupId.equals(cartGroupId)) {
                continue;
            }

            cpMaxNum = bean.getCp_max_num();
            if (bean.getItems() != null && bean.isHas_checked()) {
                items.add(bean);
                totalQty += bean.getItems().getQuantity();
            }
        }

        if (totalQty <= 0) {
            return;
        }

        if (cpMaxNum > 0 && totalQty > cpMaxNum) {
            showDialog(getString(R.string.cart_quantity_max_tip_format, cpMaxNum), "", false);
            return;
        }

        // The address is checked last, so limit errors show first. The dialog's button opens the
        // picker.
        if (selectedAddress == null) {
            showDialog(getString(R.string.cart_hint_select_receiver), getString(R.string.cart_receiver_setting), true);
            return;
        }

        CartInfo cartInfo = new CartInfo();
        CartListBean bean = items.get(0);
        cartInfo.setCity(bean.getCity());
        cartInfo.setCp_id(bean.getCp_id());
        cartInfo.setCp_max_num(bean.getCp_max_num());
        cartInfo.setCp_min_num(bean.getCp_min_num());
        cartInfo.setCp_name(bean.getCp_name());
        cartInfo.setGroup_id(bean.getGroup_id());
        cartInfo.setPay_way(bean.getPay_way());

        List<CartItem> cartItems = new ArrayList<CartItem>();

        for (CartListBean bean1 : items) {
            CartItem item = bean1.getItems();
            cartItems.add(item);
        }
        cartInfo.setItems(cartItems);

        ClickAction action = new ClickAction();
        action.setKey(GoodsCreateOrderActivity.class.getName());
        ClickParam param = new ClickParam();
        param.putExtra("type_goods_create_type", 1);
        param.putExtra("cart_order_entity", TaskRunner.GSON.toJson(cartInfo));
        param.putExtra("user_address", TaskRunner.GSON.toJson(selectedAddress));
        action.setParams(param);

        // Both the cart and the address travel as Gson JSON strings.
        ServiceNavigator.doClickActionForResult(this, action, 5);
    }

    @Override
    public void onLoadMore() {
        // Completes at once without fetching anything.
        cartListView.onLoadMoreComplete(true);
    }

    @Override
    protected void onTitleActionClick() {
        if (editMode == 0) {
            setTitleActionText(R.string.cart_complete);
            editMode = 1;
            cartAdapter.setMode(1);
        } else {
            setTitleActionText(R.string.cart_edit);
            editMode = 0;
            cartAdapter.setMode(0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code 1 is handled here.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            String resultAddr = data.getStringExtra("result");
            if (TextUtils.isEmpty(resultAddr)) {
                return;
            }

            UserServiceAddress bean = new UserServiceAddress(resultAddr);
            applyAddress(bean);

            // saveLastLocation
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.city = bean.getCity();
            addressInfo.address = bean.getAddress();
            addressInfo.location = bean.getLocationTitle();
            addressInfo.latitude = bean.getLatitude();
            addressInfo.longitude = bean.getLongitude();
            addressInfo.type = 3;
            addressInfo.id = bean.getId();
            addressInfo.province = bean.getProvince();
            addressInfo.area = bean.getArea();
            AddressManager.getInstance().saveLocation(true, addressInfo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.empty_bt) {
            // Returns to the main screen: every other activity is finished, page 0 is opened and
            // this screen closes.
            ActivityStack.getInstance().finishOthers(YellowPageMainActivity.class.getName());

            ClickAction action = ClickAction.newInstance();
            action.setKey(YellowPageMainActivity.class.getName());
            action.getParams().putExtra("page_index", 0);
            ServiceNavigator.doClickActionWithFlags(this, action);
            finish();
        } else if (id == R.id.goods_order_address_rl) {
            openAddressPicker();
        } else if (id == R.id.reload_layout) {
            reload();
        }
    }

    // ----------------------------
    // inner class
    // ----------------------------
    static class CartUiHandler extends Handler {
        final ShoppingCartActivity activity;

        private CartUiHandler(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores results that arrive while the activity is finishing.
            if (activity.isFinishing()) {
                return;
            }

            activity.dismissLoadingDialog();

            int what = msg.what;
            Object obj = msg.obj;
            int arg = msg.arg1;

            switch (what) {
                case 4097: // 刷新列表
                    // A null obj, as sent by check toggles and by failed loads, keeps the current
                    // cartList.
                    if (obj != null) {
                        activity.cartList = (List<CartListBean>) obj;
                    }

                    // An empty or missing list hides the title action and the content and shows
                    // the empty view.
                    if (activity.cartList == null || activity.cartList.size() == 0) {
                        activity.setTitleActionVisible(false);

                        activity.contentLayout.setVisibility(View.GONE);
                        activity.reloadLayout.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);

                        return;
                    }

                    activity.cartListView.setHasNoMoreDataState();
                    for (CartListBean listBean : activity.cartList) {
                        // Style-1 rows are refreshed through the presenter before the adapter sees
                        // the list.
                        if (listBean.getShow_style() == 1) {
                            activity.cartDataSource.refreshGroupEnable(listBean);
                        }
                    }

                    activity.setTitleActionVisible(true);
                    if (activity.editMode == 0) {
                        activity.setTitleActionText(R.string.cart_edit);
                    } else {
                        activity.setTitleActionText(R.string.cart_complete);
                    }

                    activity.setTitleActionEnabled(true);

                    activity.emptyView.setVisibility(View.GONE);
                    activity.reloadLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);

                    // The adapter is created once with this activity as its callback; later lists
                    // are passed through setItems.
                    if (activity.cartAdapter == null) {
                        activity.cartAdapter = new CartListAdapter(activity, activity.cartList);
                        activity.cartAdapter.setActionCallback(activity);
                        activity.cartListView.setAdapter(activity.cartAdapter);
                    } else {
                        activity.cartAdapter.setItems(activity.cartList);
                    }

                    break;
                case 4098:
                case 4099:
                case 4100:
                case 4101: // 请求失败结果
                    // arg1 0 marks a failure sent by sendResult; the error text is shown as a
                    // toast.
                    if (arg == 0 && (obj instanceof String)) {
                        // ok = false
                        String erroMsg = (String) obj;
                        ToastUtil.showToast(activity, erroMsg, false);
                    }

                    return;
                case 4102: // 无网络
                    // Shows the reload row with the no-network text. Tapping it calls reload
                    // again.
                    activity.emptyView.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.GONE);

                    activity.reloadText.setText(R.string.not_network);
                    activity.reloadLayout.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs on the worker thread's looper. Its blocking presenter calls therefore stay off the main
     * thread, and selectedAddress is read when each message is handled.
     */
    static class CartMessageHandler extends Handler {
        final ShoppingCartActivity activity;

        public CartMessageHandler(ShoppingCartActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object data = msg.obj;
            UserServiceAddress add = activity.selectedAddress;
            switch (what) {
                case 8193: // GET_ALL
                    // -1 is sent when no address is selected.
                    int addressId = -1;
                    if (add != null) {
                        addressId = add.getId();
                    }

                    List<CartListBean> list = null;
                    try {
                        list = activity.cartDataSource.loadCart(addressId);
                    } catch (DrataviaException e) {
                        // On failure list stays null. The toast message 4098 is posted first, and
                        // then updateCartList posts 4097 with no obj, which dismisses the dialog
                        // and keeps the old rows.
                        String erroMsg = "";
                        if (e != null) {
                            erroMsg = e.getMessage();
                        }

                        activity.sendResult(4098, false, erroMsg);
                        AppLogger.warn(TAG, "catch DrataviaException throw by MyHandler.handleMessage.GET_ALL", e);
                    }

                    activity.updateCartList(list);
                    break;
                case 8195: // DEL_ITEM
                    if (data != null) {
                        // The obj is the boxed long from onItemSelected.
                        long cartItemId = (Long) data;

                        boolean ok = true;
                        String erroMsg = "";
                        try {
                            List<CartListBean> delRes = activity.cartDataSource.deleteItem(cartItemId);
                            activity.updateCartList(delRes);
                        } catch (DrataviaException e) {
                            ok = false;
                            if (e != null) {
                                erroMsg = e.getMessage();
                            }

                            AppLogger.warn(TAG, "catch DrataviaException throw by MyHandler.handleMessage.DEL_ITEM", e);
                        }

                        activity.sendResult(4101, ok, erroMsg);
                    }

                    break;
                case 8194: // UPDATE
                    if (data != null) {
                        long cartItemId = (Long) data;

                        // arg1 carries the new quantity from onQuantityChanged.
                        int qty = msg.arg1;
                        boolean ok = true;
                        String erroMsg = "";
                        try {
                            List<CartListBean> updateRes = activity.cartDataSource.updateQuantity(cartItemId, qty);
                            activity.updateCartList(updateRes);
                        } catch (DrataviaException e) {
                            ok = false;
                            if (e != null) {
                                erroMsg = e.getMessage();
                            }
                            AppLogger.warn(TAG, "catch DrataviaException throw by MyHandler.handleMessage.UPDATE", e);
                        }

                        activity.sendResult(4099, ok, erroMsg);
                    }

                    break;
                case 8196: // DEL_GROUP
                    if (data != null) {
                        boolean ok = true;
                        String erroMsg = "";
                        try {
                            // The obj is the group id string from onGroupDeleted.
                            String delGroupId = (String) data;
                            List<CartListBean> delRes = activity.cartDataSource.deleteGroup(delGroupId);
                            activity.updateCartList(delRes);
                        } catch (DrataviaException e) {
                            ok = false;
                            if (e != null) {
                                erroMsg = e.getMessage();
                            }
                            AppLogger.warn(TAG, "catch DrataviaException throw by MyHandler.handleMessage.DEL_GROUP", e);
                        }
                        activity.sendResult(4100, ok, erroMsg);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    // ----------------------------
    // child class
    // ----------------------------
    static class GoToAddressListener implements OnClickListener {
        /**
         * Dismisses the dialog and then opens the address picker.
         */
        final ShoppingCartActivity activity;
        final ThemeDialog dialog;

        GoToAddressListener(ShoppingCartActivity activity, final ThemeDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.openAddressPicker();
        }

    }

    /**
     * Only dismisses the dialog.
     */
    static class DismissDialogListener implements OnClickListener {
        final ShoppingCartActivity activity;
        final ThemeDialog dialog;

        DismissDialogListener(ShoppingCartActivity activity, final ThemeDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

    }

    /**
     * Totals for one group. itemCount counts its enabled style-0 rows, checkedCount counts the
     * checked ones among them, and the quantity and price totals add up only those checked rows.
     */
    static class CartGroupTotals {
        public int totalQuantity = 0;
        public long totalPrice = 0L;

        public int checkedCount = 0;
        public int itemCount = 0;

        private String groupId;

        public CartGroupTotals(String groupId) {
            this.groupId = groupId;
        }

        public boolean matchesGroup(String groupId) {
            // Returns false for a null or empty argument, even when the stored id is also empty.
            return !TextUtils.isEmpty(groupId) && groupId.equals(this.groupId);
        }

    }

}
