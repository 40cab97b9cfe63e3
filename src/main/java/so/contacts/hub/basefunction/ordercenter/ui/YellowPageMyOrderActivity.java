/*
 * Order list screen. onCreate wires the pull-to-refresh list, the empty and retry views and the
 * title bar, then asks OrderManager to load orders with this activity as callback. OrderManager
 * reports back through onMessage and onStateChanged. The first result starts a network refresh,
 * and later results end the refresh and loading states. The orders list is shared with
 * OrderListAdapter and refilled in place, after which updateEmptyState picks whether the list, the
 * empty layout or the retry view is shown.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.OrderResultCallback;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class YellowPageMyOrderActivity extends BaseActivity implements
        OnClickListener, OrderResultCallback, OnLoadMoreListener,
        OnRefreshListener {

    private static final String TAG = YellowPageMyOrderActivity.class
            .getSimpleName();

    protected CustomListView listView;

    protected OrderListAdapter adapter;

    /**
     * Backing list for the adapter. It is only cleared and refilled in place, never reassigned, so
     * the adapter always sees the same instance.
     */
    ArrayList<PTOrderBean> orders = new ArrayList<PTOrderBean>();

    private View retryView;
    private RelativeLayout emptyLayout;
    private Button mainButton;
    /**
     * True until the first OrderManager callback; that first result starts one extra refresh from
     * the network.
     */
    private boolean firstLoad = true;

    private View menuButton;
    /**
     * Built once, on the first menu open, and reused afterwards; which options it shows is decided
     * at that point.
     */
    private PopupWindow popupWindow;
    /**
     * Read from shared preferences when the menu is first built; an empty value hides the group
     * option.
     */
    private String groupOrderUrl;
    /**
     * Created on first use and reused; its positive button is replaced on each showActionDialog
     * call.
     */
    ThemeDialog dialog = null;

    /**
     * Handles message 1000 from OrderFetchTask.
     */
    Handler handler = new OrderListHandler(this);

    protected boolean useCustomTitleBar() {
        return true;
    }

    /**
     * Shows the loading state and starts the initial load. OrderManager answers through the
     * OrderResultCallback methods below.
     */
    private void loadData() {
        showLoading(false);
        OrderManager.getInstance().loadOrders(this, this);
    }

    /**
     * Opens the URL in YellowPageDetailActivity, passing the title and URL as a YellowParams under
     * the "TargetIntentParams" extra. The configured third popup option uses it.
     */
    void openUrl(String url) {
        YellowParams yp = new YellowParams();
        Intent intent = new Intent(this, YellowPageDetailActivity.class);
        yp.setTitle(getString(R.string.dratavia_menu_item_txt_takeout_order));
        yp.setUrl(url);
        intent.putExtra("TargetIntentParams", yp);
        startActivity(intent);
    }

    @Override
    protected boolean needShowHeadLayout() {
        return false;
    }

    /**
     * Must run after setContentView, since every view here is looked up by id. The adapter is
     * bound to the same orders list that the load callbacks refill.
     */
    private void initViews() {
        retryView = findViewById(R.id.yellow_page_retry_view);
        retryView.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.order_empty_wrapper);
        mainButton = (Button) findViewById(R.id.to_main_page);
        mainButton.setOnClickListener(this);

        menuButton = findViewById(R.id.title_right_img);
        menuButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.my_order);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.mine_question);

        listView = (CustomListView) findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        listView.setCanRefresh(true);
        listView.setOnLoadListener(this);
        listView.setTipString(getString(R.string.loading_load_more_tip_str));
        listView.setTipDoingString(getString(R.string.loading_load_more_doing_str));
        listView.hideListViewFooterDivider();
        adapter = new OrderListAdapter(this, orders);
        listView.setAdapter(adapter);
        // Clicks go to OrderItemClickListener, which accounts for the list header at position 0.
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_list_layout);
        initViews();
        loadData();
    }

    /**
     * Which options are visible is decided only when the popup is first built; later calls just
     * show it again.
     */
    private void showPopupMenu() {
        if (popupWindow == null) {
            View popupMenu = View.inflate(this,
                    R.layout.yellow_page_option_popup_layout, null);
            popupWindow = new PopupWindow(popupMenu,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.dratavia_transparent));
            popupWindow.setOutsideTouchable(true);

            TextView option1 = (TextView) popupMenu
                    .findViewById(R.id.option_1_text);
            TextView option2 = (TextView) popupMenu
                    .findViewById(R.id.option_2_text);
            TextView option3 = (TextView) popupMenu
                    .findViewById(R.id.option_3_text);
            option1.setOnClickListener(new PopupLoginClickListener(this));
            option2.setOnClickListener(new PopupDetailClickListener(this));

            // A URL already held is kept; the preference is read only when none is held yet.
            if (TextUtils.isEmpty(groupOrderUrl)) {
                groupOrderUrl = getSharedPreferences("Shared_prefs_yellow_page",
                        MODE_MULTI_PROCESS).getString("group_order_url", "");
            }

            if (!TextUtils.isEmpty(groupOrderUrl)) {
                option2.setVisibility(View.VISIBLE);
            } else {
                option2.setVisibility(View.GONE);
            }

            // Trimmed so that a whitespace-only setting counts as empty and hides the option.
            String option3Url = PreferenceStore.getInstance().getString(false,
                    "c_setting", "key_takeout_order_url", "")
                    .trim();
            if (!TextUtils.isEmpty(option3Url)) {
                option3.setVisibility(View.VISIBLE);
                option3.setOnClickListener(new PopupLinkClickListener(this, option3Url));
            } else {
                option3.setVisibility(View.GONE);
            }
        }
        // The popup is focusable while shown so it receives key and touch input; dismissPopupMenu
        // turns this off again.
        popupWindow.setFocusable(true);
        // Anchored below the right title text and shifted 100 pixels to the right.
        popupWindow.showAsDropDown(findViewById(R.id.right_text), 100, 0);
    }

    /**
     * Called only from the popup option listeners, so popupWindow already exists here.
     */
    final void dismissPopupMenu() {
        popupWindow.dismiss();
        popupWindow.setFocusable(false);
    }

    /**
     * Logs an analytics event and a remind click, then opens the stored group order URL in the
     * detail page.
     */
    final void openGroupOrderPage() {
        Analytics.onEvent(this, "cnt_mine_mygroupon");
        YellowParams yp = new YellowParams();
        RemindManager.onRemindClick(900002);
        Intent intent = new Intent(this, YellowPageDetailActivity.class);
        yp.setTitle(getString(R.string.my_order_group));
        yp.setUrl(groupOrderUrl);
        intent.putExtra("TargetIntentParams", yp);
        startActivity(intent);
    }

    /**
     * When not logged in, it starts the login, and LoginResultListener calls back here on success,
     * when the check passes. When logged in, it runs TakeoutUrlTask on the thread pool executor
     * rather than the serial default executor.
     */
    final void openTakeoutPage() {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().login(this, new LoginResultListener(this));
        } else {
            new TakeoutUrlTask(this)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RemindManager.onRemindClick(900001);
        // Frees the adapter's cached images after the base teardown.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        
        case R.id.title_right_img:
            showPopupMenu();
            break;

        // Closes every activity except the main page, logs the click, opens the main page at page
        // index 0 and finishes this screen.
        case R.id.to_main_page:
            ActivityStack.getInstance().finishOthers(
                    YellowPageMainActivity.class.getName());
            Analytics.onEvent(this, "cnt_order_list_review_click");
            ClickAction action = ClickAction.newInstance();
            action.setKey(YellowPageMainActivity.class.getName());
            action.getParams().putExtra("page_index", 0);
            ServiceNavigator.doClickActionWithFlags(this, action);
            finish();
            break;

        // The retry view behaves like a pull-to-refresh.
        case R.id.yellow_page_retry_view:
            onRefresh();
            break;
        }
    }

    /**
     * With orders present, the list is shown and the adapter notified. With no orders and a
     * network, the empty layout is shown. With no orders and no network, the retry view is shown.
     * The adapter is notified only when orders exist.
     */
    public void updateEmptyState() {
        if (orders.size() <= 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                Analytics.onEvent(this, "cnt_order_list_review_show");
                emptyLayout.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                retryView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            retryView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(String result) {
        // On the first result, it shows the refresh header and starts a network refresh instead of
        // closing the loading dialog. Later results only close the dialog. In both cases the view
        // state is updated and the refresh and load-more indicators are reset.
        if (firstLoad) {
            listView.onRefreshing();
            OrderManager.getInstance().refreshOrders(this);
            firstLoad = false;
        } else {
            dismissLoadingDialog();
        }
        updateEmptyState();
        listView.onRefreshComplete();
        listView.onLoadMoreComplete(true);
    }

    /**
     * Confirm closes the dialog and runs the callback, while cancel only closes it. The positive
     * listener is set on every call so the latest callback is used even though the dialog is
     * reused.
     */
    public void showActionDialog(final ActionCallback callback) {
        if (dialog == null) {
            dialog = ThemeDialogFactory.create(this, R.style.CntDialog);
            dialog.setTitle(R.string.order_dialog_title);
            dialog.setMessage(getString(R.string.order_dialog_content));
            dialog.setNegativeButton(R.string.cancel, null);
        }
        dialog.setPositiveButton(R.string.s_confirm, new ActionDialogClickListener(this, callback));
        dialog.show();
    }

    @Override
    public void onStateChanged(boolean success) {
        // On success, the shared list is refilled from OrderManager before the state logic below,
        // which reads its size.
        if (success) {
            orders.clear();
            ArrayList<PTOrderBean> latestOrders = OrderManager.getInstance().getOrders();
            orders.addAll(latestOrders);
            updateEmptyState();
        }
        // On the first result with a network, it refreshes once more from the server. If cached
        // orders are already shown, the loading dialog gives way to the pull-refresh header.
        // Without a network, the loading dialog closes and the empty or retry state is shown.
        if (firstLoad) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (orders.size() > 0) {
                    dismissLoadingDialog();
                    listView.onRefreshing();
                }
                OrderManager.getInstance().refreshOrders(this);
            } else {
                dismissLoadingDialog();
                updateEmptyState();
            }
            firstLoad = false;
        } else {
            // On later results, a failure keeps the previous orders and changes the view only when
            // there are none. Every progress indicator is reset either way.
            if (orders.size() <= 0) {
                updateEmptyState();
            }
            listView.onRefreshComplete();
            listView.onLoadMoreComplete(true);
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Data carrying an order number triggers a
        // single-order update through OrderFetchTask, and data without one does nothing. No data
        // at all triggers a full pull-to-refresh.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String orderNo = data.getStringExtra("goods_order_no");// 回调是否有order_no
                if (!TextUtils.isEmpty(orderNo)) {
                    TaskRunner.execute(new OrderFetchTask(this, orderNo));
                }
            } else {
                // Shows the refresh header before the refresh starts.
                listView.setRefreshing();
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh ends at once and the retry or list state is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            listView.smoothScrollToPosition(0);
            OrderManager.getInstance().refreshOrders(this);
        } else {
            updateEmptyState();
            listView.onRefreshComplete();
            listView.onLoadMoreComplete(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads more orders with this activity as callback; its result handlers reset the
        // load-more indicator.
        OrderManager.getInstance().loadMoreOrders(this);
    }

}
