/*
 * Displays the signed-in user's cards as one list: usable cards come first, then, only if there
 * are any, a header and the unusable ones. Every full load goes through loadCards, which checks
 * the network and shows either the error panel or a loading state before requestCards posts to the
 * card list URL with CardListCallback. showCards, showEmpty and showNetError each set one
 * consistent combination of status text, empty view, list and retry panel. An account refresh only
 * raises pendingLoad, and the next time the fragment is made visible its content is hidden and
 * reloaded. The local broadcast receiver and the logout listener are registered in
 * onActivityCreated and removed in onDestroy.
 */
package so.contacts.hub.services.putaocard;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.LogoutListener;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.CouponHeaderItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.ExceptionViewUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.express.zxing.CaptureActivity;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemWrapper;

/**
 * Shows the user's cards. It reloads when it becomes visible after an account change, and it
 * listens for the local broadcast "refresh_dratavia_card_data_action".
 */
public class DrataviaCardFragment  extends BaseFragment
    implements  View.OnClickListener, AdapterView.OnItemClickListener, LogoutListener, CustomListView.OnRefreshListener {
    private TextView statusText;
    private ImageView emptyIcon;
    private CustomListView listView;
    private View emptyView;
    private boolean showBack;
    private LocalBroadcastManager broadcastManager;
    private VoucherAdapter adapter;
    private DrataviaCardReceiver receiver;
    private View retryView;
    /**
     * Set by onAccountRefresh and cleared by setUserVisibleHint when it starts the reload. A
     * refresh that arrives while the fragment is already visible waits until the visibility hint
     * is set again.
     */
    private boolean pendingLoad;
    private RelativeLayout exchangeLayout;
    private RelativeLayout buyLayout;
    private Button scanButton;
    
    /**
     * Usable cards, kept in order. buildListItems wraps each one with the flag true and lists them
     * first.
     */
    ArrayList<DrataviaCardItemBean> cardItems = new ArrayList<DrataviaCardItemBean>();
    /**
     * Cards listed after the unavailable header and wrapped with the flag false. When this list is
     * empty, no header row is added at all.
     */
    ArrayList<DrataviaCardItemBean> secondaryCardItems = new ArrayList<DrataviaCardItemBean>();
    /**
     * Rows handed to the adapter. buildListItems rebuilds them from scratch, and onItemClick
     * indexes into them.
     */
    private ArrayList<ListItem> listItems = new ArrayList<ListItem>();

    /**
     * Looks up and wires every view that this fragment toggles. It runs from onCreateView after
     * showBack has been read from the arguments. When showBack is false, the header is hidden
     * instead of getting a click listener.
     */
    private void initViews(View v) {
        View header = v.findViewById(R.id.header_layout);
        if (showBack) {
            header.setOnClickListener(new RetryClickListener(this));
        } else {
            header.setVisibility(View.GONE);
        }
        statusText = (TextView) v.findViewById(R.id.txt_info);
        emptyIcon = (ImageView) v.findViewById(R.id.icon_empty);
        emptyIcon.setImageResource(R.drawable.dratavia_icon_close_feedback);
        v.findViewById(R.id.btn_add).setOnClickListener(this);
        
        listView = (CustomListView) v.findViewById(R.id.lv_list);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh calls onRefresh, which goes straight to requestCards and skips the
        // network check that loadCards does.
        listView.setCanRefresh(true);
        listView.setOnRefreshListener(this);
        listView.hideListViewFooterDivider();
        
        emptyView = v.findViewById(R.id.ly_no_coupon);
        
        scanButton = (Button) v.findViewById(R.id.btn_scan);
        exchangeLayout = (RelativeLayout) v.findViewById(R.id.exchange_layout);
        buyLayout = (RelativeLayout) v.findViewById(R.id.buy_layout);
        scanButton.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        
        // The hint text and the scan button share one branch in onClick, so tapping either of them
        // opens the scanner.
        v.findViewById(R.id.tv_hint).setOnClickListener(this);
        retryView = v.findViewById(R.id.network_error_layout);
        retryView.setOnClickListener(this);
    }

    /**
     * Leaves only the status text and the retry panel visible. The message is also passed to
     * ExceptionViewUtil with the host activity. Tapping the retry panel calls loadCards again.
     */
    void showNetError(String errMessage) {
        hideLoading();
        statusText.setText(R.string.dratavia_card_my_cards);
        statusText.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        ExceptionViewUtil.showNetException(getActivity(), errMessage);
        retryView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Used for the first load, the lazy load, a retry tap and a reload after an account change.
     * With no network it shows the error panel and sends no request.
     */
    private void loadCards() {
        if (!NetworkUtils.isNetworkAvailable(getSafeContext())) {
            showNetError(getString(R.string.dratavia_card_no_network));
        } else {
            showLoading();
            requestCards();
        }
    }
    
    /**
     * Posts empty request parameters asynchronously. The response goes to CardListCallback, which
     * holds this fragment.
     */
    final void requestCards() {
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.DRATAVIA_CARD_LIST_URL, new RequestParams(), new CardListCallback(this));
    }
    
    /**
     * Hides all four content views before a reload, so stale cards are not on screen while
     * loading.
     */
    private void hideContent() {
        statusText.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Empty state. The no-cards text and the empty view are shown, while the empty icon, the list
     * and the retry panel are hidden.
     */
    final void showEmpty() {
        hideLoading();
        statusText.setText(R.string.dratavia_card_none);
        statusText.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }
    
    /**
     * Ends any pull-to-refresh in progress and makes the list visible. It then rebuilds the rows
     * from cardItems and secondaryCardItems.
     */
    final void showCards() {
        hideLoading();
        listView.onRefreshComplete();
        statusText.setText(R.string.dratavia_card_my_cards);
        statusText.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        
        buildListItems();
    }

    /**
     * Example: two usable cards and one unusable card give four rows, in this order: two wrappers
     * with true, one CouponHeaderItem, and one wrapper with false. The adapter is created and
     * attached only once; later calls pass the rebuilt list through setVouchers.
     */
    private void buildListItems() {
        listItems.clear();
        for (DrataviaCardItemBean item : cardItems) {
            DrataviaCardItemWrapper todo = new DrataviaCardItemWrapper(item, true);
            listItems.add(todo);
        }
        
        if (!CommonUtils.isListEmpty(secondaryCardItems)) {
            listItems.add(new CouponHeaderItem(getString(R.string.drataviaCard_item_unavailable)));
            for (DrataviaCardItemBean item : secondaryCardItems) {
                DrataviaCardItemWrapper todo = new DrataviaCardItemWrapper(item, false);
                listItems.add(todo);
            }
        }
        
        if (adapter == null) {
            adapter = new VoucherAdapter(getSafeContext(), listItems);
            listView.setAdapter(adapter);
        } else {
            adapter.setVouchers(listItems);
        }
    }
    
    @Override
    public void onLogout() {
        
    }
    
    @Override
    public void onSessionInvalid() {
        
    }
    
    @Override
    public void onAccountRefresh() {
        // Only marks the data as stale. The reload itself waits for setUserVisibleHint with a true
        // hint.
        pendingLoad = true;
    }
    
    @Override
    public void lazyLoadData() {
        // Loads after the base class's lazy-load handling. onActivityCreated also loads when
        // isLoaded reports false.
        super.lazyLoadData();
        loadCards();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered through the local broadcast manager for
        // refresh_dratavia_card_data_action only. As a result, only broadcasts sent within this
        // app's process reach it.
        receiver = new DrataviaCardReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_dratavia_card_data_action");
        broadcastManager = LocalBroadcastManager.getInstance(getSafeContext());
        broadcastManager.registerReceiver(receiver, intentFilter);
        
        // Registered so that onAccountRefresh can flag a reload. It is removed again in onDestroy.
        AccountManager2.getInstance().addLogoutListener(this);
        
        if (!isLoaded()) {
            loadCards();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, the list is shown and the empty view hidden, whatever the result
        // code is.
        if (requestCode == 1) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add:
            ClickAction addAction = ClickAction.newInstance();
            addAction.setKey(AddDrataviaCardActivity.class.getName());
            ServiceNavigator.doClickActionWithFlags(getSafeContext(), addAction);
            Analytics.onEvent(getSafeContext(), "cnt_dratavia_card_add_click");
            break;
        case R.id.tv_hint:
        case R.id.btn_scan:
        {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("intent_key_ptcard", true);
            startActivity(intent);
            Analytics.onEvent(getSafeContext(), "cnt_dratavia_card_scan_click");
        }
            break;

        case R.id.exchange_layout:
        {
            ClickAction exchangeAction = ClickAction.newInstance();
            exchangeAction.setKey(DrataviaCardExchangeActivity.class.getName());
            ServiceNavigator.doClickActionWithFlags(getSafeContext(), exchangeAction);
            Analytics.onEvent(getSafeContext(), "cnt_dratavia_card_exchage_click");
        }
            break;
        case R.id.buy_layout:
        {
            ClickAction buyAction = ClickAction.newInstance();
            buyAction.setKey(DrataviaCardListActivity.class.getName());
            ServiceNavigator.doClickActionWithFlags(getSafeContext(), buyAction);
            Analytics.onEvent(getSafeContext(), "cnt_dratavia_card_buy_click");
        }
            break;
        case R.id.network_error_layout:
            loadCards();
            break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dratavia_category_home_page_quick_order_layout, null);
        // getArguments must return a Bundle here, so the fragment has to be created with
        // arguments. The flag defaults to true when the key is absent, and initViews reads it
        // next.
        showBack = getArguments().getBoolean("key_show_back", true);
        initViews(v);
        Analytics.onEvent(getSafeContext(), "cnt_dratavia_card_entry");
        return v;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onActivityCreated. The null checks cover a fragment
        // destroyed before onActivityCreated ran.
        AccountManager2.getInstance().removeLogoutListener(this);
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of listItems: position 1 reads index 0, and the last
        // accepted position equals listItems.size(). Rows that are not card wrappers, such as the
        // CouponHeaderItem, do nothing.
        if (position > listItems.size()) {
            return;
        }
        ListItem listItem = listItems.get(position - 1);
        if (listItem instanceof DrataviaCardItemWrapper) {
            DrataviaCardItemWrapper todo = (DrataviaCardItemWrapper) listItem;
            ClickAction action = ClickAction.newInstance();
            action.setKey(DrataviaCardDetailActivity.class.getName());
            // The detail page receives the user card id under the key pt_card_id.
            action.getParams().putExtra("pt_card_id", todo.getCardItem().getUserCardId());
            ServiceNavigator.doClickActionWithFlags(getSafeContext(), action);
        }
    }
    
    @Override
    public void onRefresh() {
        requestCards();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint after super has stored it. When visible with a reload pending, the flag
        // is cleared first so the load runs once; then the old content is hidden and loadCards
        // starts fresh.
        if(getUserVisibleHint() && pendingLoad) {
            pendingLoad = !pendingLoad;
            hideContent();
            loadCards();
        }
    }
}
