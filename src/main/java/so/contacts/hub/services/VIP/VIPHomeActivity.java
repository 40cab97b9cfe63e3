/*
 * onCreate first checks the login, then builds a pull-to-refresh list whose header is the card
 * view and whose rows come from GoodsAdapter. Loading runs in a chain: loadVipInfo posts to the
 * VIP endpoint with a callback that carries the refresh flag, and showVipCard fills the card from
 * vipCard and only then requests the goods. The package-visible fields are shared with the
 * callback, listener and handler objects built with this activity. The balance poll starts in
 * onActivityResult, which records previousMoney, sets retryCount and sends message 0 to the
 * handler.
 */
package so.contacts.hub.services.VIP;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * VIP card home: the card and its balance, the recharge goods, balance details and card exchange.
 * After a payment or an exchange the balance is polled until it changes.
 */
public class VIPHomeActivity extends BaseActivity implements CustomListView.OnRefreshListener, View.OnClickListener {

    /**
     * Filled by the info callback; showVipCard and the title click do nothing while it is null.
     */
    VipRechargeInfo vipCard;
    final List<VipGoods> goodsList = new ArrayList<VipGoods>();
    CustomListView pullRefreshView;
    /**
     * The balance before a payment or exchange, for the poll to compare against.
     */
    long previousMoney;
    /**
     * Set to 4 each time a poll run starts.
     */
    int retryCount;
    Handler handler = new VipHomeHandler(this);
    private GoodsAdapter goodsAdapter;
    private View cardView;
    private TextView errorView;
    private ExchangeDialog exchangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the user is not logged in, the login flow starts with a callback that holds this
        // activity, and this instance finishes at once without a layout.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().login(this, new VipLoginCallback(this));
            finish();
            return;
        }
        setContentView(R.layout.vip_home);
        setTitle(R.string.vip_home_title);
        pullRefreshView = (CustomListView) findViewById(R.id.vip_home_list);
        cardView = View.inflate(this, R.layout.vip_home_card, null);
        cardView.findViewById(R.id.vip_card_balance_detail).setOnClickListener(new BalanceDetailClickListener(this));
        cardView.findViewById(R.id.vip_card_exchange).setOnClickListener(this);
        cardView.findViewById(R.id.vip_card_title).setOnClickListener(this);
        // The card stays hidden until showVipCard has data to show.
        cardView.setVisibility(View.GONE);
        pullRefreshView.addHeaderView(cardView);
        goodsAdapter = new GoodsAdapter(this);
        pullRefreshView.setAdapter(goodsAdapter);
        pullRefreshView.setOnRefreshListener(this);
        errorView = (TextView) findViewById(R.id.vip_home_error);
        errorView.setOnClickListener(new VipHomeClickListener(this));
        showLoading();
        loadVipInfo(true);
    }

    /** refresh shows the card once loaded; false is a balance poll. */
    final void loadVipInfo(boolean refresh) {
        HttpClientFactory.getDefault().postParamsAsync(VipApi.vipsUrl, new NoParamsRequest(),
                new VipHomeInfoCallback(this, refresh));
    }

    private void loadGoods() {
        HttpClientFactory.getDefault().postParamsAsync(VipApi.rechargeGoodsUrl, new NoParamsRequest(),
                new VipListCallback(this));
    }

    final void showVipCard() {
        dismissLoading();
        // With no card, only the loading indicator goes away; the card stays hidden and the goods
        // are not requested.
        if (vipCard == null) {
            return;
        }
        ((TextView) cardView.findViewById(R.id.vip_card_title)).setText(vipCard.title);
        ((TextView) cardView.findViewById(R.id.vip_card_balance)).setText(getString(R.string.vip_xx_price,
                CinemaUtils.formatCentsLong(vipCard.money)));
        cardView.setVisibility(View.VISIBLE);
        // Goods are requested only after a card is shown, so an info load that yields no card
        // never loads them.
        loadGoods();
    }

    final void refreshGoods() {
        // Makes changes to goodsList visible in the list.
        goodsAdapter.notifyDataSetChanged();
    }

    /** An empty message hides the error line; a tap on it loads again. */
    final void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // A pull reloads the card, and through showVipCard the goods as well.
        loadVipInfo(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_card_exchange) {
            // The exchange dialog is built once and reused, so its listener is set only once.
            if (exchangeDialog == null) {
                exchangeDialog = new ExchangeDialog(this);
                exchangeDialog.setListener(new HomeRefreshCallback(this));
            }
            exchangeDialog.show();
        } else if (vipCard != null) {
            // Any other clicked view, which here is the card title, opens a new description dialog
            // on each tap once a card is loaded.
            Dialog dialog = new Dialog(this, R.style.TransparentDialog);
            View view = View.inflate(this, R.layout.dialog_vip_pay, null);
            ((TextView) view.findViewById(R.id.dialog_vip_pay_content)).setText(vipCard.descs);
            view.findViewById(R.id.dialog_vip_pay_close).setOnClickListener(new CloseDialogClickListener(this, dialog));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The needRefreshGoods extra takes priority: it reloads only the goods and starts no poll.
        if (data != null && data.getBooleanExtra("needRefreshGoods", false)) {
            loadGoods();
        } else if (resultCode == RESULT_OK && vipCard != null) {
            previousMoney = vipCard.money;
            retryCount = 4;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending poll messages are dropped so the handler does not run against a destroyed
        // activity.
        handler.removeMessages(0);
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
        }
        super.onDestroy();
    }
}
