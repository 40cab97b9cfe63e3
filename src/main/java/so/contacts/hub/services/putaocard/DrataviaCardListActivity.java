/*
 * Shows a paged list of goods, with a category grid in the list header and a city-based address
 * bar. loadGoods checks the network and cancels a running CardLoadTask, then either binds a cached
 * response or starts a new task. bindResult refreshes the category grid on the first page, and
 * appendGoods adds the goods and advances pageNo. Responses are cached in table_pt_card_list under
 * a key built from tagId, pageNo and the displayed address text, and the whole table is cleared in
 * onDestroy. Choosing a new city in the address picker resets paging and reloads from page 1.
 */
package so.contacts.hub.services.putaocard;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.storage.cache.DataCache;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.GoodsCategoryAdapter;
import so.contacts.hub.services.open.adapter.GoodsListAdapter;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsCategory;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;
import so.contacts.hub.services.putaocard.bean.DrataviaCardGoodsResponse;

/**兑换商品列表
 */
public class DrataviaCardListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        CustomListView.OnLoadMoreListener {
    String TAG = "DrataviaCardListActivity";

    /**
     * Category id that is part of every cache key. It is also passed to the goods detail page and
     * marked as selected in the category grid. It starts at 0.
     */
    long tagId;
    
    ImageView backToTopView;
    
    /** 商品加载任务  */
    private CardLoadTask loadTask;

    /** 页索引，从1开始  */
    int pageNo = 1;
    
    /** 每页显示个数  */
    int pageSize = 20;
    
    private View addressLayout;
    
    private View categoryContainer;
    
    TextView addressText;
    private TextView messageText;
    GoodsListAdapter goodsAdapter;
    CustomListView listView;
    GoodsCategoryAdapter categoryGridAdapter;
    private ExpandGridView categoryGrid;
    private List<GoodsBean> goods = new ArrayList<GoodsBean>();
    /**
     * Runs LoadMoreRunnable for onLoadMore. Its pending callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    
    /**
     * The key format is catId&pageNo&address; for example, tagId 5, page 2 and the address text
     * Shanghai give 5&2&Shanghai. saveCache builds the identical key. An empty or missing entry
     * returns null, which sends loadGoods to the network.
     */
    private DrataviaCardGoodsResponse loadCache(long catId, int pageNo, String address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(catId).append("&").append(pageNo).append("&").append(address);
        String data = DataCache.getInstance().get("table_pt_card_list", buffer.toString());
        if (!TextUtils.isEmpty(data)) {
            return DrataviaCardGoodsResponse.parse(data);
        }
        return null;
    }

    private void initData() {
    }
    
    /**
     * The first resource is the inline message shown when no goods are listed yet. The second is
     * the toast text used when goods are already on screen.
     */
    final void showErrorResId(int failMessageResId, int noNetResId) {
        showErrorMessage(failMessageResId, getString(noNetResId));
    }

    private void showErrorMessage(int failMessageResId, String message) {
        // With an empty list, the error replaces the content and can be tapped to retry through
        // onClick. Otherwise the loaded goods stay and only a toast appears. The load-more footer
        // is hidden in both cases.
        if (CommonUtils.isListEmpty(goods)) {
            showMessage(getString(failMessageResId));
            listView.setFooterViewVisibility(View.GONE);
        } else {
            listView.setFooterViewVisibility(View.GONE);
            ToastUtil.showShortToast(this, message);
        }
    }

    private AdapterView.OnItemClickListener gridItemClickListener = new CategoryGridClickListener(this);

    /**
     * When no city is known, it falls back to one of two placeholder strings chosen by isNotified.
     * Whatever text is set here also becomes part of the cache key in loadGoods.
     */
    private void setAddressText(TextView address) {
        String addressStr = AddressManager.getInstance().getCityText();
        if (TextUtils.isEmpty(addressStr)) {
            if (AddressManager.getInstance().isNotified()) {
                address.setText(R.string.address_title_location);
            } else {
                address.setText(R.string.address_empty_now);
            }
        } else {
            address.setText(addressStr);
        }
    }

    private void showMessage(String msg) {
        messageText.setText(msg);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the raw response text under the same catId&pageNo&address key that loadCache reads.
     */
    final void saveCache(String data, long catId, int pageNo, String address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(catId).append("&").append(pageNo).append("&").append(address);
        DataCache.getInstance().put("table_pt_card_list", buffer.toString(), data);
    }

    /**
     * Example: on page 1, 20 new goods clear the list, are added, and move pageNo to 2. A later
     * empty page leaves pageNo at 2 and marks the list as having no more data. If the list is
     * still empty afterwards, the empty-list hint is shown and the footer hidden.
     */
    private void appendGoods(List<GoodsBean> newGoods) {
        if (pageNo == 1) {
            goods.clear();
            listView.setFooterViewVisibility(View.GONE);
        }

        if (!CommonUtils.isListEmpty(newGoods)) {
            goods.addAll(newGoods);
            pageNo++;
        } else {
            listView.setHasNoMoreDataState();
        }
        goodsAdapter.setGoods(goods);
        if (CommonUtils.isListEmpty(goods)) {
            showMessage(getString(R.string.open_exception_goods_list_hint));
            listView.setHasNoMoreDataState();
            listView.setFooterViewVisibility(View.GONE);
        } else {
            listView.onLoadMoreComplete(true);
        }
    }

    /**
     * A null result only hides the category header; the goods list and pageNo stay as they were.
     */
    final void bindResult(DrataviaCardGoodsResponse result) {
        if (result == null) {
            categoryContainer.setVisibility(View.GONE);
            return;
        }

        if (pageNo == 1) {
            List<GoodsCategory> newCats = result.getCategories();
            if (newCats != null) {
                // The grid is hidden when there are fewer than two categories, but the adapter
                // still receives the new categories with tagId selected.
                if (newCats.size() < 2) {
                    categoryContainer.setVisibility(View.GONE);
                } else {
                    categoryContainer.setVisibility(View.VISIBLE);
                }
                categoryGridAdapter.setSelectedId(tagId);
                categoryGridAdapter.setCategories(newCats);
            }
        }

        appendGoods(result.getGoodsList());
    }

    private void initViews() {
        setTitle(getString(R.string.dratavia_card_buy));
        showHeadDivider(false);
        messageText = (TextView) findViewById(R.id.tv_message);
        messageText.setOnClickListener(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.dratavia_card_list_header, null);
        categoryContainer = headerView.findViewById(R.id.category_container);
        categoryGrid = (ExpandGridView) headerView.findViewById(R.id.gridview_category);
        categoryGridAdapter = new GoodsCategoryAdapter(this);
        categoryGrid.setAdapter(categoryGridAdapter);
        categoryGrid.setOnItemClickListener(gridItemClickListener);

        backToTopView = (ImageView) findViewById(R.id.btn_backtotop);
        backToTopView.setOnClickListener(this);

        addressLayout = findViewById(R.id.lay_addr_layout);
        addressLayout.setOnClickListener(this);

        addressText = (TextView) findViewById(R.id.tv_address);

        listView = (CustomListView) findViewById(R.id.lv_goods_list);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        listView.hideListViewFooterDivider();
        goodsAdapter = new GoodsListAdapter(this, goods, false);
        // The header is added before setAdapter. It shifts goods positions by one, which
        // onItemClick handles by reading items through the adapter.
        listView.addHeaderView(headerView);
        listView.setAdapter(goodsAdapter);
        listView.setOnScrollListener(new GridScrollListener(this));
    }

    private void setupAndLoad() {
        setAddressText(addressText);
        loadGoods();
    }

    final void loadGoods() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorResId(R.string.open_exception_net_error, R.string.open_exception_net_message);
            dismissLoadingDialog();
            return;
        }

        // 取消正在进行的异步任务
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        // 加载第一页时显示加载提示
        if (pageNo == 1) {
            showLoadingDialog();
        }
        messageText.setVisibility(View.GONE);

        // The address is read from the view, so the cache key matches whatever setAddressText or
        // onAddressChanged last displayed.
        String address = addressText.getText().toString();
        DrataviaCardGoodsResponse cache = loadCache(tagId, pageNo, address);
        // A cache hit binds synchronously and closes the dialog. A miss starts a new CardLoadTask
        // holding this activity.
        if (cache != null) {
            dismissLoadingDialog();
            bindResult(cache);
        } else {
            loadTask = new CardLoadTask(this);
            loadTask.execute();
        }
    }

    private void scrollToTop() {
        listView.setSelection(0);
        backToTopView.setVisibility(View.GONE);
    }

    private void onAddressChanged() {
        String addressStr = AddressManager.getInstance().getCityText();
        // Nothing happens when the city is unknown or unchanged. Otherwise paging restarts at 1,
        // and the old goods and the category header are cleared before loading.
        if (!TextUtils.isEmpty(addressStr) && !addressStr.equals(addressText.getText().toString())) {
            addressText.setText(addressStr);
            pageNo = 1;
            categoryContainer.setVisibility(View.GONE);
            if (goods != null) {
                goods.clear();
            }
            if (goodsAdapter != null) {
                goodsAdapter.setGoods(goods);
            }
            loadGoods();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // 地址变化时重新加载数据
            onAddressChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_message:
            loadGoods();
            break;
        case R.id.btn_backtotop:
            scrollToTop();
            break;
        case R.id.lay_addr_layout:
        {
            ClickAction action = ClickAction.newInstance();
            action.setKey(AddressSelectActivity.class.getName());
            action.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
            // Started with request code 13, which onActivityResult checks, together with
            // RESULT_OK, before reacting to a chosen address.
            ServiceNavigator.doClickActionForResult(this, action, 13, new int[0]);
        }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dratavia_card_list);
        initData();
        initViews();
        setupAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Clears the whole cache table, so cached pages do not outlive this screen.
        DataCache.getInstance().clearTable("table_pt_card_list");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent's adapter accounts for the header offset. The header row
        // added with addHeaderView has null data, so it returns here.
        Object object = parent.getAdapter().getItem(position);
        if (object == null) {
            return;
        }
        GoodsBean item = (GoodsBean) object;
        ClickAction clickAction = new ClickAction();
        clickAction.setKey(GoodsDetailActivity.class.getName());
        ClickParam params = new ClickParam();
        params.putExtra("goodsId", item.getId());
        params.putExtra("tag_id", tagId);
        params.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
        // Flash-sale goods also carry is_second_kill and activity_id.
        if (item.getIs_seckill() == 1) {
            params.putExtra("is_second_kill", true);
            params.putExtra("activity_id", item.getActivityId());
        }
        // Copies the incoming key_is_from_putaocard_select flag to the detail page, defaulting to
        // false.
        params.putExtra("key_is_from_putaocard_select", 
                clickParam.getBooleanExtra("key_is_from_putaocard_select", false));
        clickAction.setParams(params);
        ServiceNavigator.doClickActionWithFlags(this, clickAction);
    }

    @Override
    public void onLoadMore() {
        // Posting defers the load to the main thread's message queue instead of running it inside
        // the list's callback.
        handler.post(new LoadMoreRunnable(this));
    }
}
