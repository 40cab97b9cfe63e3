/*
 * Card chooser screen, normally opened by DrataviaCardChooseGroup.onClick with the card list as
 * JSON, goods and sku ids, the required count and the current selection. If no list was passed, or
 * it failed to parse, loadCards fetches one and ChooseCardListCallback handles the reply.
 * Otherwise refreshCardList builds the rows straight away. refreshCardList sorts cards into a
 * usable section, with the preselected card first, and an unusable section under a header row. It
 * shows the empty view when there is nothing to list. A row tap or the clear button ends the
 * screen through returnResult. While the screen lives, RefreshReceiver listens for the local
 * refresh_dratavia_card_data_action broadcast.
 */
package so.contacts.hub.services.putaocard;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.CouponHeaderItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.DialogUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemWrapper;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;

/**
 * 葡萄卡列表页
 */
public class DrataviaCardChooseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CustomListView.OnRefreshListener {

    private VoucherAdapter adapter;
    CustomListView cardListView;
    private List<ListItem> displayItems = new ArrayList<ListItem>();
    private View emptyView;
    /**
     * When true, refreshCardList checks the remembered card or order against the list, and
     * returnResult sends the whole list back as pt_card_dto.
     */
    boolean needValidate = false;
    List<DrataviaCardItemBean> cardList;
    /**
     * userCardId and cardNo identify a remembered card, and orderNo a remembered order. Only
     * checkSelectionValid reads them.
     */
    long userCardId;
    String orderNo;
    /**
     * The id of the card to return; 0 means no card is chosen.
     */
    private long selectedCardId;
    /**
     * The minimum getAvailableTimes a card needs in order to be choosable. With the default of 0,
     * every available card qualifies.
     */
    private int cardCount;
    private long goodsId;
    private long selectedSkuId;
    private RefreshReceiver refreshReceiver;
    private LocalBroadcastManager broadcastManager;
    String cardNo;
    private DrataviaCardItemBean selectedCard;

    public DrataviaCardChooseActivity() {
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    private void initReceiver() {
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_dratavia_card_data_action");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private void readIntentExtras() {
        String stringCardList = clickParam.getStringExtra("pt_card_dto");
        try {
            if (!TextUtils.isEmpty(stringCardList)) {
                // CardListTypeToken supplies the generic List type that Gson needs. A parse error
                // is only logged and leaves cardList null, so onCreate falls back to loadCards.
                cardList = TaskRunner.GSON.fromJson(stringCardList, new CardListTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing extras default to 0. The goods and sku ids are what loadCards posts to the
        // server.
        goodsId = clickParam.getLongExtra("goodsId", 0);
        selectedSkuId = clickParam.getLongExtra("selected_sku_id", 0);
        cardCount = clickParam.getIntExtra("pt_card_count", 0);
        selectedCardId = clickParam.getLongExtra("pt_card_selected_id", 0);
    }

    private void initViews() {
        setTitle(R.string.drataviaCard_choose_title);
        setTitleRightIcon(R.drawable.ic_main_add);
        setRightButtonClickListener(new NextStepClickListener(this));
        cardListView = (CustomListView)findViewById(R.id.coupon_listview);
        cardListView.setOnItemClickListener(this);
        cardListView.setCanRefresh(true);
        cardListView.setOnRefreshListener(this);
        emptyView = findViewById(R.id.coupon_list_empty_view);
        findViewById(R.id.coupon_list_btn).setOnClickListener(this);
        cardListView.setOnItemClickListener(this);
    }

    /**
     * Rebuilds displayItems from cardList on every call and sets a new adapter each time. A null
     * list and an all-empty result both end in the empty view. Validation runs only when there are
     * rows to show, and it runs before the adapter is built.
     */
    final void refreshCardList() {
        displayItems.clear();
        if (cardList == null) {
            showEmptyState();
        } else {
            buildDisplayItems();
            if (CommonUtils.isListEmpty(displayItems)) {
                findViewById(R.id.coupon_content_layout).setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (needValidate) {
                    checkSelectionValid();
                }
                adapter = new VoucherAdapter(this, displayItems);
                cardListView.setAdapter(adapter);
                findViewById(R.id.coupon_content_layout).setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_content_layout).setVisibility(View.GONE);
    }

    /**
     * Confirms that the remembered card or order still has an available card in the list, and
     * shows a warning dialog if it does not. The card branch (a positive userCardId or a non-empty
     * cardNo) takes precedence over orderNo. A card matches by id or by card number.
     */
    private void checkSelectionValid() {
        if (userCardId > 0 || !TextUtils.isEmpty(cardNo)) {
            boolean found = false;
            for (DrataviaCardItemBean bean : cardList) {
                if (bean.getUserCardId() == userCardId || (!TextUtils.isEmpty(cardNo) && cardNo.equals(bean.getCardNo()))) {
                    if (bean.isAvailable()) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                DialogUtil.showDialog(this, getString(R.string.drataviaCard_prompt_removeCardWillCauseInvalidBouns), R.string.sc_confirm);
            }
            // Only userCardId is reset, so a non-empty cardNo makes this branch run again on the
            // next refresh. orderNo is cleared below, so the order branch runs once.
            userCardId = 0;
        } else if (!TextUtils.isEmpty(orderNo)) {
            boolean found = false;
            for (DrataviaCardItemBean bean : cardList) {
                String bId = bean.getOrderNo();
                if (!TextUtils.isEmpty(bId) && bId.equals(orderNo) && bean.isAvailable()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                DialogUtil.showDialog(this, getString(R.string.drataviaCard_prompt_removeCardWillCauseVoucherFailure), R.string.sc_confirm);
            }
            orderNo = null;
        }
    }

    /**
     * Example with cardCount 2: card A is available with 3 uses left, B is available with 1, and C
     * is unavailable. A goes to the top section, moved to the front and stored as selectedCard if
     * its id equals selectedCardId. B gets the not-enough-times reason, and B and C go under the
     * header. setSelected changes the beans inside cardList itself, and returnResult serializes
     * that list.
     */
    private void buildDisplayItems() {
        List<ListItem> availableItems = new ArrayList<ListItem>();
        List<ListItem> unavailableItems = new ArrayList<ListItem>();
        for (DrataviaCardItemBean bean : cardList) {
            if (bean.isAvailable() && bean.getAvailableTimes() >= cardCount) {
                DrataviaCardItemWrapper i = new DrataviaCardItemWrapper(bean, true);
                if (bean.getUserCardId() == selectedCardId) {
                    bean.setSelected(true);
                    availableItems.add(0, i);
                    selectedCard = bean;
                } else {
                    bean.setSelected(false);
                    availableItems.add(i);
                }
            } else {
                if (bean.isAvailable()) {
                    bean.setUnavailableReason(getString(R.string.drataviaCard_prompt_notEnoughTimes));
                }
                unavailableItems.add(new DrataviaCardItemWrapper(bean, false));
            }
        }

        if (availableItems.size() > 0) {
            displayItems.addAll(availableItems);
        }
        if (unavailableItems.size() > 0) {
            // The header row is added only when at least one card is unusable, so a list with only
            // usable cards has no header.
            displayItems.add(new CouponHeaderItem(getString(R.string.drataviaCard_item_unavailable)));
            displayItems.addAll(unavailableItems);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.coupon_list_btn:
            // Clearing both values makes returnResult send id 0 and the result {}, which tells the
            // caller that no card is used.
            selectedCardId = 0;
            selectedCard = null;
            returnResult();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_chooser_activity);
        readIntentExtras();
        initViews();
        if (cardList == null) {
            loadCards();
        } else {
            refreshCardList();
        }
        // The receiver is registered last, after the first load or display has started. onDestroy
        // guards against the fields still being null.
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null && refreshReceiver != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // The list has one header view before the items
        int index = position - 1;
        // Only DrataviaCardItemWrapper rows return a result, so tapping the header row does nothing.
        // Tapping an unavailable card still finishes, returning the earlier selection.
        if (index < displayItems.size()) {
            ListItem couponListItem = displayItems.get(index);

            if (couponListItem != null && couponListItem instanceof DrataviaCardItemWrapper) {
                DrataviaCardItemWrapper cardListItem = (DrataviaCardItemWrapper) couponListItem;
                DrataviaCardItemBean drataviaCardItemBean = cardListItem.getCardItem();
                // This is the same test buildDisplayItems uses. For a card that fails it, the
                // earlier selectedCardId and selectedCard are returned unchanged.
                if (drataviaCardItemBean.isAvailable() && drataviaCardItemBean.getAvailableTimes() >= cardCount) {
                    selectedCardId = drataviaCardItemBean.getUserCardId();
                    selectedCard = drataviaCardItemBean;
                }
                returnResult();
            }
        }

    }

    /**
     * Result read by DrataviaCardChooseGroup.restoreFromIntent. pt_card_selected_id is always set,
     * with 0 meaning none. pt_card_dto is included only when needValidate is set. "result" holds
     * pt_card_selected when a card is chosen; otherwise it is the JSON text {}.
     */
    private void returnResult() {
        Intent data = new Intent();
        JSONObject jsonObject = new JSONObject();

        try {
            if (needValidate) {
                data.putExtra("pt_card_dto", TaskRunner.GSON.toJson(cardList));
            }
            if (selectedCard != null) {
                String stringSelectedCardObject = TaskRunner.GSON.toJson(selectedCard);
                // The Gson text is parsed back into a JSONObject so that it nests as an object,
                // not as a quoted string. If parsing fails, result stays {}, but
                // pt_card_selected_id still carries the id.
                JSONObject jsonObjectSelectedCard = new JSONObject(stringSelectedCardObject);
                jsonObject.put("pt_card_selected", jsonObjectSelectedCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.putExtra("result", jsonObject.toString());
        data.putExtra("pt_card_selected_id", selectedCardId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Opens AddDrataviaCardActivity with request code 100. The entry string below is what makes
     * that screen forward fromChooser as true.
     */
    final void gotoAddCard() {// 添加葡萄卡
        ClickAction clickAction = ClickAction.newInstance();
        ClickParam clickParam = new ClickParam();
        clickAction.setKey(AddDrataviaCardActivity.class.getName());
        clickAction.setParams(clickParam);
        // The entry is this class's simple name, which AddDrataviaCardActivity compares against to
        // set fromChooser.
        clickParam.putExtra("extra_entry_str", DrataviaCardChooseActivity.class.getSimpleName());
        ServiceNavigator.doClickActionForResult(DrataviaCardChooseActivity.this, clickAction, 100);
    }

    /**
     * Posts goodsId and selectedSkuId as strings. Both onCreate (when no list was passed) and
     * pull-to-refresh use this path.
     */
    final void loadCards() {
        RequestParams params = new RequestParams();
        params.setParam("gid", String.valueOf(goodsId));
        params.setParam("skuId", String.valueOf(selectedSkuId));
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.DRATAVIA_CARD_LIST_URL, params, new ChooseCardListCallback(this));
    }

    @Override
    public void onRefresh() {
        loadCards();
    }
}
