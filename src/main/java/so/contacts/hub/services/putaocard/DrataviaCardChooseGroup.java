/*
 * Horizontal view placed in a host screen that summarises the user's cards for a goods item and
 * opens the chooser when tapped. loadCards stores the host activity, goods, sku and required
 * count, then requests the list; GroupLoadCallback handles the reply. A tap launches
 * DrataviaCardChooseActivity with request code 7. The host must pass the returned Intent to
 * restoreFromIntent so the selection and summary update. selectDefaultCard and refreshSelection
 * notify the listener when they change the selection. hostActivity is assigned only in loadCards,
 * so onClick and the analytics events use whatever activity loadCards last received.
 */
package so.contacts.hub.services.putaocard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.analytics.Analytics;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;

/**
 * 葡萄卡选择控件
 */
public class DrataviaCardChooseGroup extends LinearLayout implements View.OnClickListener {

    /**
     * null means no card is chosen. The host reads it through getSelectedDrataviaCard.
     */
    DrataviaCardItemBean selectedCard;
    List<DrataviaCardItemBean> cardList;
    private int requiredCount; // 至少需要的套数

    private TextView summaryText;
    private Activity hostActivity;
    private long goodsId;
    private long skuId;
    /**
     * Stays 0 (no default) until setDefaultSelectedDrataviaCard is called. selectDefaultCard reads
     * it.
     */
    private long defaultSelectedId = 0;
    CardSelectListener listener;
    boolean autoSelectEnabled = true;

    /*
     * constructors
     */

    public DrataviaCardChooseGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    public DrataviaCardChooseGroup(Context context) {
        super(context);
        initView(context);
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    public DrataviaCardChooseGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns null for an id of 0 or less, or for an empty list. Otherwise it returns the first
     * card with that id, without checking whether the card is available.
     */
    private DrataviaCardItemBean findCardById(long cardId) {
        DrataviaCardItemBean drataviaCardItemBean = null;
        if (cardId > 0 && !CommonUtils.isListEmpty(cardList)) {
            for (DrataviaCardItemBean bean : cardList) {
                if (bean.getUserCardId() == cardId) {
                    drataviaCardItemBean = bean;
                    break;
                }
            }
        }
        return drataviaCardItemBean;
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's views children of this group, which
        // is why findViewById finds summaryText. The whole group acts as one click target.
        LayoutInflater.from(context).inflate(R.layout.puzzle_pt_card_choose_group, this, true);
        summaryText = (TextView) findViewById(R.id.puzzle_ptcard_tip);
        setOnClickListener(this);
    }

    /**
     * 自动选择上次选中的卡
     * 
     * @return 是否选中成功
     */
    final boolean selectDefaultCard() {
        // A card qualifies only if it is available, has the saved id and has at least
        // requiredCount uses. On failure, selectedCard is left as it was and the listener is not
        // called.
        if (defaultSelectedId > 0 && !CommonUtils.isListEmpty(cardList)) {
            for (DrataviaCardItemBean bean : cardList) {
                if (bean.isAvailable() && bean.getUserCardId() == defaultSelectedId && bean.getAvailableTimes() >= requiredCount) {
                    selectedCard = bean;
                    if (listener != null) {
                        listener.onCardSelectionChanged();
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断是否至少有一张可用卡
     */
    final boolean hasAvailableCard() {
        // Unlike getAvailableCount, this ignores requiredCount. For example, with requiredCount 2
        // and a single available card that has 1 use left, this returns true while
        // getAvailableCount returns 0.
        if (!CommonUtils.isListEmpty(cardList)) {
            for (DrataviaCardItemBean bean : cardList) {
                if (bean.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新状态和选中项
     */
    final void refreshSelection() {
        // 刷新选中项
        if (selectedCard != null) {
            // Swaps selectedCard for the same-id object from the current list, so later reads see
            // fresh data. Availability is checked here, but remaining uses are not. The listener
            // is notified whenever a selection existed, and nothing happens when there was none.
            if (!CommonUtils.isListEmpty(cardList)) {
                boolean found = false;
                for (DrataviaCardItemBean bean : cardList) {
                    if (selectedCard.getUserCardId() == bean.getUserCardId() && bean.isAvailable()) {
                        selectedCard = bean;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    selectedCard = null;
                }
                if (listener != null) {
                    listener.onCardSelectionChanged();
                }
            } else {
                selectedCard = null;
                if (listener != null) {
                    listener.onCardSelectionChanged();
                }
            }
        }

    }

    /**
     * There are three states. With a card chosen, the text shows requiredCount in the highlight
     * colour. With no card but some qualifying cards, it shows how many qualify. With none, the
     * text is emptied so the unavailable hint appears.
     */
    final void updateSummary() {
        if (selectedCard != null) {
            // 选中一张卡
            summaryText.setText(getResources().getString(R.string.drataviaCard_list_groupSummaryWithCard, String.valueOf(requiredCount)));
            summaryText.setTextColor(getResources().getColor(R.color.text_4a90e2));
        } else {
            int availableCount = getAvailableCount();
            if (availableCount > 0) {
                summaryText.setText(getResources().getString(R.string.drataviaCard_list_groupSummary, String.valueOf(availableCount)));
            } else {
                summaryText.setHint(R.string.puzzle_cardlist_unavailable);
                summaryText.setText("");
            }

            summaryText.setTextColor(getResources().getColor(R.color.text_2));
        }
    }

    private int getAvailableCount() {
        int count = 0;
        if (!CommonUtils.isListEmpty(cardList)) {
            for (DrataviaCardItemBean bean : cardList) {
                if (bean.isAvailable() && bean.getAvailableTimes() >= requiredCount) {
                    count++;
                }
            }
        }
        return count;
    }

    /*
     * public calls
     */

    public void loadCards(Activity activity, long goodsId, long skuId, int requiredCount, boolean showChooser) {
        if (showChooser) {
            showSelector(true);
        }
        hostActivity = activity;
        this.requiredCount = requiredCount;
        this.goodsId = goodsId;
        this.skuId = skuId;
        RequestParams params = new RequestParams();
        params.setParam("gid", String.valueOf(goodsId));
        params.setParam("skuId", String.valueOf(skuId));
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.DRATAVIA_CARD_LIST_URL, params, new GroupLoadCallback(this, showChooser));
    }

    /**
     * Restore the data from the intent. Should be matched with the
     * DrataviaCardChooseActivity call.
     */
    public void restoreFromIntent(Intent data, int requiredCount) {
        // Reads the extras written by DrataviaCardChooseActivity.returnResult. cardList is replaced
        // only when pt_card_dto is present; otherwise the earlier list is searched. An id of 0
        // gives no selection. The success event is logged only when a card is found.
        long selectedCardId = data.getLongExtra("pt_card_selected_id", 0);
        String cardString = data.getStringExtra("pt_card_dto");
        if (!TextUtils.isEmpty(cardString)) {
            cardList = TaskRunner.GSON.fromJson(cardString, new GroupCardListTypeToken(this).getType());
        }
        selectedCard = findCardById(selectedCardId);
        if (selectedCard != null) {
            Analytics.onEvent(hostActivity, "cnt_dratavia_card_used_success");
        }
        // requiredCount is set before updateSummary because the summary text uses it.
        this.requiredCount = requiredCount;
        updateSummary();
    }

    /**
     * The card is taken as given, without checking it against cardList, and the listener is not
     * called.
     */
    public void setSelectedCard(DrataviaCardItemBean item, int requiredCount) {
        selectedCard = item;
        this.requiredCount = requiredCount;
        updateSummary();
    }

    public void showSelector(boolean show) {
        if (show) {
            Analytics.onEvent(hostActivity, "cnt_dratavia_card_used_show");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public DrataviaCardItemBean getSelectedDrataviaCard() {
        return selectedCard;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ClickAction ca = ClickAction.newInstance();
        ca.setKey(DrataviaCardChooseActivity.class.getName());
        ClickParam cp = new ClickParam();
        if (!CommonUtils.isListEmpty(cardList)) {
            cp.putExtra("pt_card_dto", TaskRunner.GSON.toJson(cardList));
        }
        cp.putExtra("goodsId", goodsId);
        cp.putExtra("selected_sku_id", skuId);
        cp.putExtra("pt_card_count", requiredCount);
        // With no selection the id extra is left out, so the chooser reads its default of 0.
        if (null != selectedCard) {
            cp.putExtra("pt_card_selected_id", selectedCard.getUserCardId());
        }
        ca.setParams(cp);
        // The host activity receives the result for request code 7 and must forward it to
        // restoreFromIntent.
        ServiceNavigator.doClickActionForResult(hostActivity, ca, 7);
    }

    public void setDefaultSelectedDrataviaCard(long id) {
        defaultSelectedId = id;
    }

    public void setListener(CardSelectListener l) {
        listener = l;
    }
}
