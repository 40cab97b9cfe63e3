/*
 * Screen for the VIP card: a pull-to-refresh list whose header shows the card's title, description
 * and balance, whose rows are recharge goods, and whose footer holds the payment button and
 * description link. Data comes from two requests: requestVipCard, answered by VipListLoadCallback,
 * and loadGoodsList, answered by VipListCallback, which refills goodsList and calls
 * refreshGoodsView. After a payment, lastMoney and payStep are set so BalanceHandler can tell
 * whether the balance has changed. Actions that need an account start a login through
 * LoginIndexCallback or LoginGoodsCallback when no user is related.
 */
package so.contacts.hub.basefunction.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LogoutListener;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.services.VIP.ExchangeDialog;
import so.contacts.hub.services.VIP.VipConsumerDetailsAtivity;
import so.contacts.hub.services.VIP.VipPaymentActivity;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

/**
 * Implements OnClickListener for its footer views, LogoutListener for account changes and
 * OnRefreshListener for the list's pull-to-refresh.
 */
public class VipCenterFragment extends BaseFragment implements OnClickListener, LogoutListener, OnRefreshListener
{
    static final String TAG = VipCenterFragment.class.getSimpleName();
    /**
     * Starts true; reloadData clears it, and onResume refetches the card only once it is false and
     * dataStale is set.
     */
    private boolean initialLoadDone = true;
    CustomListView listView;
    private View infoContainer;
    private TextView moneyText;
    private TextView descText;
    private TextView titleText;
    private TextView detailsLink;
    private View footerView;
    /**
     * The loaded VIP card. While it is null, showEmptyState shows the error view, and a tap on the
     * empty view fetches the card instead of the goods.
     */
    VipRechargeInfo card;
    /**
     * Backing list for GoodsAdapter; VipListCallback clears and refills it in place, so the
     * adapter keeps the same list instance.
     */
    List<VipGoods> goodsList = new ArrayList<VipGoods>();
    private GoodsAdapter goodsAdapter;
    private View emptyView;
    private TextView emptyText;
    private TextView consumeButton;
    private View touchDot;
    /**
     * Created on the first payment request and reused after that; dismissed in onDestroy.
     */
    private ExchangeDialog paymentHelper;
    /**
     * Cleared in onCreateView when the host activity supplies its own header, so initViews hides
     * the back view.
     */
    private boolean showBackButton = true;
    /**
     * Set by refreshGoodsView after a goods load and cleared when a payment result comes back;
     * together with initialLoadDone, it decides whether onResume refetches.
     */
    boolean dataStale = false;
    /**
     * Carries the delayed balance checks after a payment; its pending messages are removed in
     * onDestroy.
     */
    Handler refreshHandler = new BalanceHandler(this);
    /**
     * Card balance captured just before a payment; BalanceHandler compares it with the balance
     * fetched afterwards.
     */
    long lastMoney = 0;
    /**
     * Nonzero after a payment completes; both payment paths set it to 4.
     */
    int payStep = 0;

    public VipCenterFragment() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Runs a menu action, first starting a login when no user is related; LoginIndexCallback
     * receives the item id. Only id 3, the payment dialog, does anything.
     */
    void handleMenuAction(int itemId) {
        if (AccountManager2.getInstance().getRelateUser() == null) {
            AccountManager2.getInstance().login(getActivity(), new LoginIndexCallback(this, itemId));
        } else {
            switch (itemId) {
                case 3:
                    showPaymentDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wires up the list, its footer and header, the back button and the empty view; it must run
     * before any method that touches these views, or their fields are still null.
     */
    private void initViews(View view) {
        listView = (CustomListView)view.findViewById(R.id.vip_list);
        listView.setCanRefresh(true);
        listView.setOnRefreshListener(this);
        footerView = View.inflate(getSafeContext(), R.layout.vip_list_footer, null);
        detailsLink = (TextView)footerView.findViewById(R.id.qrcode_link);
        detailsLink.setOnClickListener(this) ;
        footerView.findViewById(R.id.payment_btn).setOnClickListener(this) ;
        listView.addFooterView(footerView);
        
        View header = View.inflate(getSafeContext(), R.layout.vip_list_header, null);
        infoContainer = header.findViewById(R.id.info_layout);
        moneyText = (TextView)header.findViewById(R.id.vip_money);
        descText = (TextView)header.findViewById(R.id.vip_desc);
        titleText = (TextView)header.findViewById(R.id.vip_title);
        
        View backView = view.findViewById(R.id.top_back);
        if (showBackButton) {
	        backView.setOnClickListener(new BackClickListener(this));
        } else {
        	backView.setVisibility(View.GONE);
        }
        ((TextView)view.findViewById(R.id.top_title_text)).setText(R.string.tab_vip);
        consumeButton = (TextView)view.findViewById(R.id.vip_more);
        touchDot = view.findViewById(R.id.vip_balance_dot);
        listView.addHeaderView(header);
        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);
        // The empty view lives inside the header and scrolls with the list, while its text view is
        // looked up in the outer layout.
        emptyView = header.findViewById(R.id.empty_layout);
        emptyView.setOnClickListener(new RefreshClickListener(this));
        emptyText = (TextView)view.findViewById(R.id.error);
    }

    /**
     * Shows either the error state or the card header. With no card, the empty view is stretched
     * to the display height minus vip_top_height (for example, 1920 minus 200 gives 1880 pixels),
     * and the given message or a default error is shown. With a card, the header and footer come
     * back and the balance row is refreshed.
     */
    void showEmptyState(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (card == null) {
            emptyView.setVisibility(View.VISIBLE);
            int emptySize = getActivity().getWindowManager().getDefaultDisplay().getHeight() - getResources().getDimensionPixelSize(R.dimen.vip_top_height);
            emptyView.setMinimumHeight(emptySize);
            if (!TextUtils.isEmpty(message)) {
                emptyText.setText(message);
            } else {
                emptyText.setText(R.string.default_error);
            }
            infoContainer.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            emptyView.setMinimumHeight(0);
            footerView.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
            titleText.setText(card.title);
            descText.setText(card.descs_simple);
            if (TextUtils.isEmpty(card.descs)) {
                detailsLink.setVisibility(View.GONE);
            } else {
                detailsLink.setVisibility(View.VISIBLE);
            }
            moneyText.setText(CinemaUtils.formatCentsLong(card.money));
            updateBalanceSection();
        }
    }

    /**
     * Shows the balance dot when the server's TouchBalance version is newer than the stored one,
     * then stores that version and a TouchBalance flag, so loadTouchBalance shows the dot on later
     * visits until openVipDetails clears it. For example, stored 5 and server 7 shows the dot and
     * stores 7, while server 5 or lower changes nothing. Keys other than TouchBalance are ignored.
     */
    void updateDotInfo(List<SyncDataInfo> dataInfoList) {
    	if (!CommonUtils.isListEmpty(dataInfoList)) {
    		PreferenceStore pref = PreferenceStore.getInstance();
    		// Defaults to 0 when no version has been stored, so any positive server version shows
    		// the dot the first time.
    		long localVersion = pref.getLong("dot_info_version", "key_touch_balance_data_version", 0L);
    		AppLogger.debug(TAG, "LOCALv:" + localVersion);
    		for (SyncDataInfo tmp : dataInfoList) {
    			switch (tmp.getKey()) {
    				case "TouchBalance":
    					AppLogger.debug(TAG, "LOCAL:" + localVersion + ",data:" + tmp.getDataVersion());
    					if (tmp.getDataVersion() > localVersion) {
    						touchDot.setVisibility(View.VISIBLE);
    						pref.putLong("dot_info_version", "key_touch_balance_data_version", Long.valueOf(tmp.getDataVersion()));
    						pref.putBoolean("dot_info_version", "TouchBalance", true);
    					}
    					break;

    				default:
    					break;
    			}
    		}
    	}
    }

    /**
     * Opens the payment screen for one goods item, starting a login first when no user is related.
     * The item is sent as Gson JSON together with the card's description text, and the screen is
     * started for a result, which onActivityResult handles.
     */
    void buyGoods(VipGoods goods) {
        if (AccountManager2.getInstance().getRelateUser() == null) {
            AccountManager2.getInstance().login(getActivity(), new LoginGoodsCallback(this, goods));
        } else {
            Analytics.onEventWithValue(getSafeContext(), "cnt_vip_buy_click_", goods.goods_name);
            ClickAction action = ClickAction.newInstance();
            action.setKey(VipPaymentActivity.class.getName());
            action.getParams().putExtra("vipGoodsModel", TaskRunner.GSON.toJson(goods));
            action.getParams().putExtra("introductions", card.descs);
            ServiceNavigator.doClickActionForResult(getActivity(), action, 0, null);
        }
    }

    /**
     * Posts the card request. VipListLoadCallback receives the reply along with the refresh flag,
     * which is true for user or lifecycle reloads and false for the post-payment balance checks.
     */
    final void requestVipCard(boolean refresh) {
        NoParamsRequest request = new NoParamsRequest();
        HttpClientFactory.getDefault().postParamsAsync(VipApi.vipsUrl, request, new VipListLoadCallback(this, refresh));
    }

    /**
     * Hides the consumption button and balance dot when no user is related; otherwise it shows the
     * button and starts the dot check.
     */
    private void updateBalanceSection() {
        if (AccountManager2.getInstance().getRelateUser() == null) {
            consumeButton.setVisibility(View.GONE);
            touchDot.setVisibility(View.GONE);
        } else {
            consumeButton.setText(R.string.vip_consum_title);
            consumeButton.setVisibility(View.VISIBLE);
            consumeButton.setOnClickListener(new BalanceClickListener(this));
            loadTouchBalance();
        }
    }

    /**
     * Opens the consumption details for the current card, then clears the stored TouchBalance flag
     * and hides the dot, so it stays hidden until updateDotInfo sees a newer version.
     */
    final void openVipDetails() {
        Analytics.onEvent(getActivity(), "cnt_vip_balance_click");
        ClickAction action = ClickAction.newInstance();
        action.setKey(VipConsumerDetailsAtivity.class.getName());
        ClickParam params = action.getParams();
        params.putExtra("card_id", card.id);
        ServiceNavigator.doClickActionWithFlags(getActivity(), action);
        PreferenceStore.getInstance().putBoolean("dot_info_version", "TouchBalance", false);
        touchDot.setVisibility(View.GONE);
    }

    /**
     * Redraws the goods rows after every load attempt, successful or not, and shows the
     * goods_list_empty message when nothing was loaded. It also sets dataStale, which lets
     * onResume refetch later.
     */
    final void refreshGoodsView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!dataStale) {
            dataStale = !dataStale;
        }
        goodsAdapter.notifyDataSetChanged();
        if (goodsList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.goods_list_empty);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading, fetches the card and clears initialLoadDone, which onResume requires before
     * it refetches.
     */
    private void reloadData() {
        showLoading();
        requestVipCard(true);
        initialLoadDone = false;
    }

    /**
     * Fetches the recharge goods; VipListCallback refills goodsList and redraws the list.
     */
    final void loadGoodsList() {
        NoParamsRequest request = new NoParamsRequest();
        HttpClientFactory.getDefault().postParamsAsync(VipApi.rechargeGoodsUrl, request, new VipListCallback(this));
    }

    /**
     * Shows card.descs in a data-sheet dialog whose close button is wired to
     * DismissDialogListener.
     */
    private void showDescDialog() {
        final Dialog dialog = new Dialog(getSafeContext(), R.style.MMTheme_DataSheet);
        View view = View.inflate(getSafeContext(), R.layout.description_dialog, null);
        ((ImageView)view.findViewById(R.id.close_btn)).setOnClickListener(new DismissDialogListener(this, dialog));
        ((TextView)view.findViewById(R.id.desc)).setText(card.descs);
        dialog.setContentView(view);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The exchange dialog is built once with PaymentFinishedListener and shown again on later
     * taps; because of the cast, the host activity must be a BaseActivity.
     */
    private void showPaymentDialog() {
        if (paymentHelper == null) {
            paymentHelper = new ExchangeDialog((BaseActivity)getActivity());
            paymentHelper.setListener(new PaymentFinishedListener(this));
        }
        paymentHelper.show();
    }

    /**
     * When the host activity implements VipViewCreatedListener, it receives the inflated view
     * first, and showBackButton is cleared before initViews reads it, which hides the back view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_list_view, null);
        if (getActivity() instanceof VipViewCreatedListener) {
            ((VipViewCreatedListener)getActivity()).onVipViewCreated(view);
            showBackButton = false;
        }
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_btn:
                handleMenuAction(3);
                break;

            case R.id.qrcode_link:
                showDescDialog();
                break;
        }
    }

    /**
     * Shows or hides the dot right away from the stored TouchBalance flag, then asks the server
     * for the current TouchBalance version; DotListCallback can turn the dot on if that version is
     * newer.
     */
    private void loadTouchBalance() {
    	if (PreferenceStore.getInstance().getBoolean("dot_info_version", "TouchBalance", false)) {
    		touchDot.setVisibility(View.VISIBLE);
    	} else {
    		touchDot.setVisibility(View.GONE);
    	}
        String dotUrl = TaskRunner.DOT_INFO_URL;
        HttpClientFactory.getDefault().getAsync(dotUrl, "key_params=TouchBalance", new DotListCallback(this));
    }

    /**
     * Refetches the card only when no user is related after the account refresh.
     */
    @Override
    public void onAccountRefresh() {
        if (AccountManager2.getInstance().getRelateUser() == null) {
            requestVipCard(true);
        }
    }

    @Override
    public void onSessionInvalid() {
    }

    @Override
    public void onLogout() {
    }

    /**
     * Lazy-load hook; it runs the same full reload that onActivityCreated runs when isUserVisible
     * is false.
     */
    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        reloadData();
    }

    /**
     * Registers for account changes, which onDestroy undoes, and loads right away only when
     * isUserVisible is false.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountManager2.getInstance().addLogoutListener(this);
        if (!isUserVisible()) {
            reloadData();
        }
    }

    /**
     * A successful payment result stores the pre-payment balance in lastMoney, sets payStep to 4
     * and refetches the card with refresh false; dataStale is cleared so onResume does not send a
     * second request meanwhile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            dataStale = false;
            lastMoney = card.money;
            payStep = 4;
            requestVipCard(false);
        }
    }

    /**
     * Unregisters the logout listener, closes the payment dialog and removes the pending
     * BalanceHandler messages, which all use what 0, so no refetch fires after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager2.getInstance().removeLogoutListener(this);
        if (paymentHelper != null) {
            paymentHelper.dismiss();
        }
        refreshHandler.removeMessages(0);
    }

    /**
     * Pull-to-refresh fetches the card again.
     */
    @Override
    public void onRefresh() {
        requestVipCard(true);
    }

    /**
     * Refetches only after goods have been shown and reloadData has run; for example, a resume
     * before any load does nothing, because initialLoadDone is still true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataStale && !initialLoadDone) {
            requestVipCard(true);
        }
    }
}
