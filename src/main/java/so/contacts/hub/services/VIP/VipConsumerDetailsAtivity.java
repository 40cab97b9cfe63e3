/*
 * Change records for cardId are fetched from the change-log endpoint one page at a time. loadData
 * and onRefresh build the same request but hand it to different callbacks: OrderListCallback for
 * the page at pageIndex, RefreshCallback for page 1. The records list, pageIndex, noMoreData and
 * isRefreshing are package-visible and shared with those callbacks and with the click listeners.
 * updateListView shows either the list or the empty view, depending on whether records is empty.
 */
package so.contacts.hub.services.VIP;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.VIP.bean.VipChangeRecord;

/**
 * Balance details of a VIP card: its change records page by page, pull to refresh the first page.
 */
public class VipConsumerDetailsAtivity extends BaseActivity implements CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {

    final List<VipChangeRecord> records = new ArrayList<VipChangeRecord>();
    CustomListView listView;
    View emptyView;
    TextView emptyTextView;
    /**
     * Pages are numbered from 1, the page a refresh requests.
     */
    int pageIndex = 1;
    boolean noMoreData;
    /**
     * Set here when a refresh starts; while it is true, further pulls send nothing.
     */
    boolean isRefreshing;
    private long cardId;
    private OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_consumer_details);
        setTitle(R.string.vip_balance_detail_title);
        // The card id comes from clickParam's card_id first, falls back to the intent's vipCardId,
        // and is 0 when neither is present.
        cardId = clickParam.getLongExtra("card_id", getIntent().getLongExtra("vipCardId", 0L));
        listView = (CustomListView) findViewById(R.id.vip_detail_list);
        emptyView = findViewById(R.id.vip_detail_empty);
        emptyTextView = (TextView) findViewById(R.id.vip_detail_empty_text);
        // A tap on the empty view retries the load.
        emptyView.setOnClickListener(new RetryClickListener(this));
        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        showLoadingDialog();
        loadData();
    }

    private NoParamsRequest buildRequest(int page) {
        NoParamsRequest request = new NoParamsRequest();
        request.setParam("vip_card_id", cardId);
        request.setParam("page", page);
        return request;
    }

    /** The page at pageIndex; OrderListCallback appends it. */
    final void loadData() {
        HttpClientFactory.getDefault().postParamsAsync(VipApi.changeLogUrl, buildRequest(pageIndex), new OrderListCallback(this));
    }

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            HttpClientFactory.getDefault().postParamsAsync(VipApi.changeLogUrl, buildRequest(1), new RefreshCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
        // Once noMoreData is set, scrolling to the end sends no more requests.
        if (!noMoreData) {
            loadData();
        }
    }

    final void updateListView() {
        adapter.notifyDataSetChanged();
        // The empty view and the list are never shown together.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
