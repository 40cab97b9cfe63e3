/*
 * Shows a paged list of goods for one category, with three filter popups (provider "cp", available
 * service dates and sort order), a second-level tag grid, a cart badge and an add-to-cart
 * animation. onCreate reads the intent into categoryId, the placeholder currentCp id and tagId,
 * then calls loadGoods, which runs a LoadGoodsListTask or, when entryType is 0, first tries the
 * in-memory cache; results come back through applyGoodsListInfo. On page 1, applyGoodsListInfo
 * rebuilds the cp list, the header bars and the goods list, and appendGoods advances pageIndex for
 * load-more. categoryId, currentCp, tagId, pageIndex, sortOrder, sortParam and the shown city text
 * together define a query and its cache key, so selectCp and refreshCity reset pageIndex to 1 and
 * clear goodsList before reloading. Most list, filter-bar and header views are assigned only in
 * initGoodsListViews, so the paths that use them need that method to have run first.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.address.AddressCompleteCallback;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.cache.MemoryCache;
import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.AnimUtils;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.CpInfoAdapter;
import so.contacts.hub.services.open.adapter.GoodsCategoryAdapter;
import so.contacts.hub.services.open.adapter.GoodsListAdapter;
import so.contacts.hub.services.open.adapter.ItemListAdapter;
import so.contacts.hub.services.open.adapter.SelectableItemAdapter;
import so.contacts.hub.services.open.adapter.SortAdapter;
import so.contacts.hub.services.open.bean.CpInfo;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsCategory;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsListInfo;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.SortBean;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

/**
 * 商品列表页面
 */
public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener,
        AddressCompleteCallback, View.OnClickListener, TabSwitcher {

    /** 用来打底的容器 */
    FrameLayout loadingFrame;

    /** 分类tag适配器 */
    GoodsCategoryAdapter categoryAdapter;
    /** 商品list显示的适配器 */
    GoodsListAdapter listAdapter;
    /** 商品 */
    private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
    /** 二级分类 */
    private List<GoodsCategory> categories = new ArrayList<GoodsCategory>();

    /** 临时存储分类信息 */
    private List<GoodsCategory> tempCategories = null;
    /** cp信息 */
    private List<CpInfo> cpInfos = new ArrayList<CpInfo>();

    /** 适配器 */
    CpInfoAdapter cpGridAdapter;
    /** 适配器 */
    SortAdapter shopAdapter;
    /** 适配器 */
    ItemListAdapter<DateSlot> sortAdapter;

    /**
     * Adapter for the second list in the date popup; built in showSortPopup, and its item clicks
     * go to a SortTimeItemClickListener.
     */
    SelectableItemAdapter subSortAdapter;
    /** sort list */
    List<SortBean> sortList = new ArrayList<SortBean>();
    /** 可选时间列表 */
    List<DateSlot> shopList = new ArrayList<DateSlot>();
    /** 所有分类列表选中的显示信息 */
    CpInfo currentCp = new CpInfo(0, "", "", 1);
    /** 二级分类选中的ID */
    long tagId = 0L;
    /** 选中的排序方式 */
    long sortOrder = 1L;
    /** 排序参数 */
    String sortParam = "0";

    /** 商品顶部显示标题 */
    private TextView titleBarView;
    /** 分类入口 根ID */
    long categoryId;

    /**
     * Read from the "is_index" intent extra in readIntentExtras, defaulting to 1 when the extra is
     * absent.
     */
    int isIndex = 1;

    /** 进入首页的方式。0 首页，1 大黄峰，2 其他地方，默认2 */
    int entryType = 2;

    /** cp筛选pop */
    PopupWindow cpPopup;
    /** 时间筛选pop */
    PopupWindow sortPopup;
    /** 排序筛选pop */
    PopupWindow shopPopup;

    /** cp信息bar */
    private View cpInfoBar;
    /** 分类tag行 */
    private View tagBar;

    /** 当前顶部城市栏容器 */
    private View addressBar;
    /** 回到顶部 */
    ImageView backToTopButton;
    /** 当前顶部城市 */
    TextView locationText;

    /** 地址栏中的城市 */
    private TextView addressTitle;

    /** 加入购物车的飞行按钮 */
    private ImageView cartFlyIcon;
    /** 购物车数量 */
    private TextView cartCountText;
    /** 购物车按钮 */
    View cartButton;
    /** 地址定位按钮 */
    private View addressButton;
    /** 显示错误信息 */
    private TextView hintView;

    /** 加入购物车动画的起点 */
    View flyAnchor;

    /** 筛选栏的弹框锚点 */
    private View filterAnchor;
    /** cp筛选 */
    TextView cpFilterText;
    /** 时间筛选 */
    TextView sortFilterText;
    /** 排序筛选 */
    TextView shopFilterText;
    /** 如果没有商品信息，则隐藏筛选栏 */
    View emptyStateView;
    /** cp弹框的gridview */
    private GridView cpGridView;
    /** cp弹框的容器 */
    private View cpContainer;
    /** cp no information */
    private View cpEmptyView;

    /** 时间弹框的一级listview */
    private ListView primarySortList;

    /**
     * Right-hand list of the date popup, bound to subSortAdapter; it exists only after
     * showSortPopup has built the popup once.
     */
    private ListView secondarySortList;
    /** 时间弹框的列表容器 */
    private View sortListContainer;
    /** 时间弹框的no information容器 */
    private View sortEmptyView;
    /** 宠物类服务的页面控制 */
    CategoryHomePage pageController;
    /** 商品列表 */
    CustomListView goodsListView;
    /** 二级分类的gridview */
    private ExpandGridView cpTagGrid;

    /**
     * Header text that names the selected cp; updateCpInfoBar fills it, and a click opens the cp
     * detail page with request code 12.
     */
    private TextView cpDetailText;

    /** 详情页购买按钮返回的goodssku */
    GoodsSku selectedSku;

    long pendingCpId;

    boolean loadingFlag = false;

    /** 购物车任务 标记 */
    boolean cartFlag = false;

    /**
     * The most recent goods request. loadGoods cancels it if it is still RUNNING before starting
     * another, and onDestroy cancels it whatever its state.
     */
    private LoadGoodsListTask goodsTask;

    /**
     * The most recent available-time request, handled the same way by loadGoodsWithCache and
     * onDestroy.
     */
    private LoadServiceTimeTask listTask;

    /** 分页page索引 */
    int pageIndex = 1;

    /** 加入购物车点击监听 */
    private View.OnClickListener tagClickListener = new GoodsAddToCartListener(this);

    /** 页面标题 */
    String pageTitle = "";

    /**
     * onLoadMore posts through this handler; when entryType is 0, onDestroy clears every pending
     * message and callback on it.
     */
    Handler uiHandler = new GoodsListHandler(this);

    /**
     * Click listener for the second-level tag grid in the list header; it is attached in
     * initGoodsListViews.
     */
    private AdapterView.OnItemClickListener gridItemListener = new SecondCategoryClickListener(this);

    /**
     * Item-click listener for the sort-order list; showShopPopup attaches it when it builds that
     * popup.
     */
    private AdapterView.OnItemClickListener shopItemListener = new SortItemClickListener(this);

    /**
     * Sets up only the views that exist before the goods list layout is inflated: the title, the
     * first error hint and the city address bar. onCreate calls it after readIntentExtras.
     */
    private void initViews() {
        titleBarView = getTitleView(); // TITLE

        // A click on this hint goes through onClick to loadGoods, so the error text also works as
        // a retry button.
        hintView = (TextView) findViewById(R.id.goods_errMessage);
        hintView.setOnClickListener(this);

        // 关闭顶部城市title
        setTitleAddressVisible(false);
        // Clicks on the address bar open address selection with request code 13; onActivityResult
        // then calls refreshCity.
        addressBar = findViewById(R.id.goods_list_address_bar);
        addressBar.setOnClickListener(this);
        addressTitle = (TextView) findViewById(R.id.goods_list_address_text);

        // Fills the bar with the current city, or with a placeholder when no city is known yet.
        showCityText(addressTitle);
    }

    /**
     * 加载中状态
     */
    final void showLoadingFrame() {
        // Hides the city bar and shows the loading container; the container is looked up again on
        // each call.
        addressBar.setVisibility(View.GONE);

        loadingFrame = (FrameLayout) findViewById(R.id.goods_loading_container);
        loadingFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the screen into the full goods list. It inflates the ViewStub, wires the filter bar,
     * cart and back-to-top buttons, and attaches the header with the cp bar and tag grid. The
     * ViewStub replaces itself when inflated, so a second call would not find it.
     */
    final void initGoodsListViews() {
        addressBar.setVisibility(View.GONE);

        titleBarView.setOnClickListener(this);

        // 显示返回按钮
        setBackIcon(R.drawable.title_back);

        setTitleClickListener(this);

        // The stub brings in the list, the filter bar and the second error view; the lookups below
        // only resolve after this inflate.
        ViewStub stub = (ViewStub) findViewById(R.id.goods_list_viewStub);
        stub.inflate();

        /** 网络请求失败后可以重新加载 */
        hintView.setVisibility(View.GONE);
        // From here on, showHint and hideErrorMessage use the list's own error view. The first one
        // was hidden just above, so only one hint can show at a time.
        hintView = (TextView) findViewById(R.id.goods_list_err_message);
        hintView.setOnClickListener(this);

        // Inflated with no parent and then added as a list header, so the cp info bar and the tag
        // grid scroll with the goods.
        View headerView = LayoutInflater.from(this).inflate(R.layout.goods_list_header_layout, null);
        cpInfoBar = headerView.findViewById(R.id.goods_cp_info);
        cpDetailText = (TextView) headerView.findViewById(R.id.goods_cp_detail);
        cpDetailText.setOnClickListener(this);

        // 回到顶部
        backToTopButton = (ImageView) findViewById(R.id.goods_back_to_top);
        backToTopButton.setOnClickListener(this);
        // 加购物车的fly
        cartFlyIcon = (ImageView) findViewById(R.id.goods_addcart_flymode);
        // 购物车按钮
        cartButton = findViewById(R.id.goods_cart_icon_container);
        cartCountText = (TextView) findViewById(R.id.goods_cart_icon);
        cartButton.setOnClickListener(this);
        // 地址定位按钮
        addressButton = findViewById(R.id.goods_address_text_container);
        addressButton.setOnClickListener(this);
        // 顶部城市文字
        locationText = (TextView) findViewById(R.id.goods_list_title);

        // The filter bar. applyGoodsListInfo shows it when a result arrives and hides it when the
        // result is null.
        emptyStateView = findViewById(R.id.goods_filter_group);

        // cp选择
        cpFilterText = (TextView) findViewById(R.id.goods_cp_text);
        cpFilterText.setOnClickListener(this);

        // 时间筛选
        sortFilterText = (TextView) findViewById(R.id.goods_sort_text);
        sortFilterText.setOnClickListener(this);

        // 排序筛选
        shopFilterText = (TextView) findViewById(R.id.goods_servicetime_text);
        shopFilterText.setOnClickListener(this);

        // All three filter popups drop down beneath this view.
        filterAnchor = findViewById(R.id.goods_filter_anchor);

        showCityText(locationText);

        // 二级目录
        tagBar = headerView.findViewById(R.id.goods_list_tag_container);
        cpTagGrid = (ExpandGridView) headerView.findViewById(R.id.goods_list_top_grid);
        // 二级目录分类
        categoryAdapter = new GoodsCategoryAdapter(this);
        cpTagGrid.setAdapter(categoryAdapter);
        cpTagGrid.setOnItemClickListener(gridItemListener);

        // Scrolling to the end calls onLoadMore, and item clicks go to onItemClick.
        goodsListView = (CustomListView) findViewById(R.id.goods_list_listview);
        goodsListView.setOnLoadListener(this);
        goodsListView.setOnItemClickListener(this);
        goodsListView.hideListViewFooterDivider();

        // The adapter gets tagClickListener for add-to-cart taps inside list rows.
        listAdapter = new GoodsListAdapter(this, tagClickListener);
        goodsListView.setAdapter(listAdapter);
        // Because of this header, list positions are shifted by one; onItemClick copes with it
        // because the header item yields no GoodsBean.
        goodsListView.addHeaderView(headerView);
        goodsListView.setOnScrollListener(new GoodsListScrollListener(this));
    }

    /**
     * 从二级分类中选择标题
     */
    final void updateTitleFromCategories() {
        // Sets the title from the entry in tempCategories whose id equals categoryId. The loop
        // does not stop at the first match, so the last match wins. With tempCategories null,
        // nothing happens.
        if (null != tempCategories) {
            for (GoodsCategory goodsCategory : tempCategories) {
                if (goodsCategory.getId() == categoryId) {
                    setTitle(goodsCategory.getName());
                }
            }
        }
    }

    /**
     * 有选中的cp时显示cp信息
     */
    private void updateCpInfoBar() {
        // The bar shows only for a real cp. The synthetic "all" entry built in mergeCategories has
        // id 0, so picking it, or having an empty cp list, hides the bar.
        if (!CommonUtils.isListEmpty(cpInfos) && currentCp != null && currentCp.getId() > 0) {
            // 显示cp信息
            cpInfoBar.setVisibility(View.VISIBLE);
            cpDetailText.setText(getString(R.string.goods_cp_detail, currentCp.getName()));
        } else {
            // 隐藏cp信息
            cpInfoBar.setVisibility(View.GONE);
        }
    }

    /**
     * 更新cp信息tag
     */
    private void updateCpTags() {
        // 更新当前选中的CpInfo
        long currentCpId = currentCp.getId();
        // Looks up the selected cp again by id in the freshly merged cpInfos, so currentCp holds
        // the latest tag list. For example, readIntentExtras sets only id 5 on the placeholder,
        // and that placeholder is replaced here once an entry with id 5 arrives. With no match,
        // the old object stays.
        for (CpInfo cpInfo : cpInfos) {
            if (cpInfo == null) {
                continue;
            }

            if (cpInfo.getId() == currentCpId) {
                currentCp = cpInfo;
                break;
            }
        }

        // 存储tag分类信息
        List<GoodsCategory> availableCategories = currentCp.getTag();
        // categories is cleared and refilled rather than replaced, so categoryAdapter always works
        // on this one list object.
        categories.clear();
        if (null != availableCategories) {
            categories.addAll(availableCategories);
        }
        Collections.sort(categories, new CategorySortComparator(this));

        // 如果tag小于2个则不显示
        if (categories.size() < 2) {
            // With zero or one tag the tag bar is hidden.
            tagBar.setVisibility(View.GONE);
        } else {
            tagBar.setVisibility(View.VISIBLE);
        }

        // The selected id is set before the list, so the adapter already knows the highlighted tag
        // when it takes the new data.
        categoryAdapter.setSelectedId(tagId);
        categoryAdapter.setCategories(categories);
    }

    /**
     * 重新加载商品
     */
    private void reloadGoods() {
        // Loads with the current pageIndex and filters; nothing is reset here.
        loadGoods();
    }

    /**
     * 加载时间和购物车信息，监听地址变化并统计
     */
    final void initGoodsData() {
        // 显示缓存
        loadGoodsWithCache(false, false);

        // 刷新goods的 cart cnt
        refreshGoodsInfo((GoodsInfoDto) null);

        // 检查地址信息变化
        AddressManager.getInstance().addListener(this);

        // 客户端数据统计——列表页
        String tags = CommonUtils.getEventTags(clickParam);
        // Before this point the method has loaded the time list (cache first), refreshed cart data
        // and registered for address changes, which onDestroy undoes. The event value gets the
        // page title appended only if the tags do not already contain it. For example, tags "home"
        // with title "Pets" log "home(Pets)", while tags "home-Pets" log unchanged.
        if (!TextUtils.isEmpty(tags)) {
            if (tags.contains(pageTitle)) {
                Analytics.onEventWithValue(this, "d_lists", tags);
            } else {
                Analytics.onEventWithValue(this, "d_lists", tags + "(" + pageTitle + ")");
            }
        }
    }

    /**
     * load商品
     */
    final void loadGoods() {
        // Each check shows its error and dismisses the loading dialog before returning, so no
        // request starts without network or with a categoryId of 0 or below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorById(R.string.open_exception_net_error, R.string.open_exception_net_message);
            dismissLoadingDialog();
            return;
        }

        // 必然有categoryId
        if (categoryId <= 0) {
            // The same string id is passed as both the title and the message of the error.
            showErrorById(R.string.goods_category_error, R.string.goods_category_error);
            dismissLoadingDialog();
            return;
        }

        /* 取消上一次请求 */
        if (null != goodsTask && goodsTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Only a RUNNING task is cancelled; a task still PENDING is left alone.
            goodsTask.cancel(true);
        }

        // 第一页显示loading
        if (pageIndex == 1) {
            // Only the first page shows the blocking loading dialog; later pages rely on the
            // list's load-more footer.
            showLoadingDialog();
        }

        // Clears any earlier error before the new attempt, whether it is served from cache or from
        // the network.
        hideErrorMessage();

        // 首页单独处理：
        if (entryType == 0) {
            // 检查本地缓存
            String location = locationText.getText().toString();
            // The cache key includes the city text shown on screen, so after a city change the old
            // entries no longer match.
            GoodsListInfo goodsListInfo = loadCachedGoodsList(categoryId, currentCp.getId(), tagId, pageIndex, sortOrder, location, sortParam);
            // On a cache miss a new task runs; its result is expected to arrive through
            // applyGoodsListInfo.
            if (null == goodsListInfo) {
                // 无缓存，重新请求
                goodsTask = new LoadGoodsListTask(this);
                goodsTask.execute();
            } else {
                // 有缓存
                dismissLoadingDialog();
                // On a cache hit the result is applied at once, on the UI thread, with no network
                // call.
                applyGoodsListInfo(goodsListInfo);
            }
        } else {
            // Other entry types always go to the network and never read the goods cache.
            goodsTask = new LoadGoodsListTask(this);
            goodsTask.execute();
        }
    }

    private void hideErrorMessage() {
        // entryType 1 shows its messages inside pageController, so that is where they are hidden;
        // other entry types use hintView.
        if (entryType == 1) {
            if (null != pageController) {
                pageController.hideMessage();
            }
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新当前城市显示
     */
    private void refreshCity() {
        // An empty city from AddressManager changes nothing. Otherwise the text on screen is
        // compared with the new city, and work happens only when they differ.
        String currentCity = AddressManager.getInstance().getCityText();
        if (!TextUtils.isEmpty(currentCity)) {
            // entryType 2 only updates the address bar and reloads; pageIndex and the goods
            // already shown are kept as they are.
            if (entryType == 2) {
                if (!currentCity.equals(addressTitle.getText().toString())) {
                    addressTitle.setText(currentCity);
                    // 此时更新了定位，一定重新加载一次
                    reloadGoods();
                }
            } else {
                // Other entry types start over: page 1, filter bar, tag bar and cp bar hidden,
                // list emptied, cart hidden, then both goods and available times loaded again.
                if (!currentCity.equals(locationText.getText().toString())) {
                    locationText.setText(currentCity);

                    // 清空数据
                    pageIndex = 1;

                    // The bars stay hidden until the page-1 result is applied, so data from the
                    // old city is not shown.
                    emptyStateView.setVisibility(View.GONE);
                    // 隐藏各种bar
                    tagBar.setVisibility(View.GONE);
                    cpInfoBar.setVisibility(View.GONE);
                    // 清空商品列表数据
                    if (null != goodsList) {
                        goodsList.clear();
                    }

                    if (null != listAdapter) {
                        listAdapter.setGoods(goodsList);
                    }
                    // 隐藏购物车
                    cartButton.setVisibility(View.GONE);

                    // 加载
                    loadGoods();
                    // 刷新
                    loadGoodsWithCache(false, false);
                }
            }
        }
    }

    /**
     * 显示cp筛选pop
     */
    private void showCpPopup() {
        // The popup is built once and reused. The code after this block runs on every show,
        // refreshing the empty state, the items and the height cap from the current cpInfos.
        if (cpPopup == null) {
            final View popupView = View.inflate(this, R.layout.goods_filter_cp_list, null);
            View anchorView = popupView.findViewById(R.id.goods_filter_mask);

            cpContainer = popupView.findViewById(R.id.goods_filter_container);
            cpGridView = (GridView) popupView.findViewById(R.id.goods_filter_cp_grid);
            cpEmptyView = popupView.findViewById(R.id.goods_filter_empty_view);
            // Three columns with 1px gaps; the height cap below assumes this column count.
            cpGridView.setNumColumns(3);
            cpGridView.setHorizontalSpacing(1);
            cpGridView.setVerticalSpacing(1);

            cpGridAdapter = new CpInfoAdapter(cpGridView, R.layout.goods_filter_cp_item);
            cpGridAdapter.setOnItemClickListener(new CpInfoItemClickListener(this));
            cpGridView.setAdapter(cpGridAdapter);

            // Full screen and focusable, so touches go to the popup. The mask view fills the area
            // outside the grid, and clicking it closes the popup.
            cpPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            // 设置pop渐变背景
            cpPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
            // A background drawable is set, which older platform versions need before a
            // PopupWindow will dismiss on outside touch or back.
            cpPopup.setOnDismissListener(new FilterPopupDismissListener(this));

            anchorView.setOnClickListener(new CpPopupCloseListener(this));
        }

        // 展示时动态更新：无数据显示空布局
        if (CommonUtils.isListEmpty(cpInfos)) {
            cpEmptyView.setVisibility(View.VISIBLE);
            cpGridView.setVisibility(View.GONE);
        } else {
            cpEmptyView.setVisibility(View.GONE);
            cpGridView.setVisibility(View.VISIBLE);
        }

        // 更新适配器数据
        cpGridAdapter.setItems(cpInfos);

        // More than 9 cps means more than three full rows of 3, so the container is fixed at three
        // rows and the grid scrolls. For example, 11 cps give 4 rows; if item 0 measures 120px,
        // the container becomes 360px. The 1px spacing is not counted, and every item is taken to
        // be as tall as item 0.
        if (null != cpInfos && cpInfos.size() > 9) {
            ViewGroup.LayoutParams containerLayoutParams = cpContainer.getLayoutParams();
            View cpItem = cpGridAdapter.getView(0, null, cpGridView);
            cpItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int cpHeight = cpItem.getMeasuredHeight();
            containerLayoutParams.height = cpHeight * 3;
            cpContainer.setLayoutParams(containerLayoutParams);
        }

        // Both the drop-down position and the highlight below apply to every show, not just the
        // first.
        cpPopup.showAsDropDown(filterAnchor, 0, 0);

        // The up arrow and the active color mark the open filter; the dismiss listener set above
        // handles the closed state.
        cpFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.goods_activity_arrow_up, 0);
        cpFilterText.setTextColor(getResources().getColor(R.color.goods_list_filter_sort_active));
    }

    /**
     * 显示时间筛选pop
     */
    final void showSortPopup() {
        // Built once, like the cp popup. The left list shows dates through SortDateAdapter, and
        // the right list shows the times of the chosen date through subSortAdapter.
        if (sortPopup == null) {

            final View popupView = View.inflate(this, R.layout.goods_filter_date_list, null);

            primarySortList = (ListView) popupView.findViewById(R.id.goods_filter_primary_list);
            secondarySortList = (ListView) popupView.findViewById(R.id.goods_filter_secondary_list);

            sortEmptyView = popupView.findViewById(R.id.goods_filter_date_empty_view);
            // A click on the empty view goes through onClick to loadGoodsWithCache(true, true),
            // which fetches times again and reopens this popup.
            sortEmptyView.setOnClickListener(this);

            View anchorView = popupView.findViewById(R.id.goods_filter_mask);
            subSortAdapter = new SelectableItemAdapter(secondarySortList, R.layout.goods_filter_date_item);
            // The primary adapter gets an extra tag string from resources; how it is used is up to
            // SortDateAdapter.
            sortAdapter = new SortDateAdapter(this, primarySortList, R.layout.goods_filter_date_item);
            sortAdapter.setTag(getResources().getString(R.string.goods_filter_cal_way));
            sortAdapter.setOnItemClickListener(new SortDateItemClickListener(this));

            // 二级来个监听
            subSortAdapter.setOnItemClickListener(new SortTimeItemClickListener(this));

            primarySortList.setAdapter(sortAdapter);
            secondarySortList.setAdapter(subSortAdapter);

            // 列表容器高度为6行
            View cpItem = sortAdapter.getView(0, null, primarySortList);
            // Measures one row with no size limits to find a natural row height. Item 0 is
            // measured before any items are set, so this relies on the adapter returning a view
            // for position 0 anyway.
            cpItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int dateItemHeight = cpItem.getMeasuredHeight();
            // The list area is fixed at six rows. For example, a row of 90px gives a 540px
            // container, whatever the number of dates.
            int listContainerHeight = 6 * dateItemHeight;

            sortListContainer = popupView.findViewById(R.id.goods_filter_date_container);
            // New RelativeLayout params replace whatever the container had, leaving the width at
            // MATCH_PARENT.
            sortListContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listContainerHeight));

            anchorView.setOnClickListener(new DatePopupCloseListener(this));

            sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            // 设置pop渐变背景
            sortPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
            sortPopup.setOnDismissListener(new SortPopupDismissListener(this));
        }

        // 显示layout空布局或者listContainer
        if (CommonUtils.isListEmpty(shopList)) {
            // The empty view and the list container swap on every show, driven by shopList, which
            // loadGoodsWithCache or the time task refreshes.
            if (null != sortEmptyView) {
                sortEmptyView.setVisibility(View.VISIBLE);
            }
            if (null != sortListContainer) {
                sortListContainer.setVisibility(View.GONE);
            }
        } else {
            if (null != sortEmptyView) {
                sortEmptyView.setVisibility(View.GONE);
            }
            if (null != sortListContainer) {
                sortListContainer.setVisibility(View.VISIBLE);
            }
        }

        // 更新适配器数据
        sortAdapter.setItems(shopList);

        // The items set just above come from the latest shopList each time the popup opens.
        sortPopup.showAsDropDown(filterAnchor, 0, 0);

        sortFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.goods_activity_arrow_up, 0);
        sortFilterText.setTextColor(getResources().getColor(R.color.goods_list_filter_sort_active));
    }

    /**
     * 显示排序筛选pop
     */
    private void showShopPopup() {
        // Unlike the other two popups, this one wraps its content height, and its adapter starts
        // with the sortList reference that exists when it is built. Later data reaches it only
        // through setSortItems in applyGoodsListInfo.
        if (null == shopPopup) {
            final View contentView = View.inflate(this, R.layout.goods_filter_sort_list, null);
            ListView listView = (ListView) contentView.findViewById(R.id.goods_filter_sort_list);
            View anchorView = contentView.findViewById(R.id.goods_filter_sort_mask);
            // The adapter is built with the application context rather than the activity.
            shopAdapter = new SortAdapter(ContactsApp.getAppContext(), sortList);
            listView.setAdapter(shopAdapter);
            // Focusable, so the popup takes input while shown; clicks on its mask close it through
            // ServicePopupCloseListener.
            shopPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            listView.setOnItemClickListener(shopItemListener);
            shopPopup.setOnDismissListener(new CategoryPopupDismissListener(this));

            anchorView.setOnClickListener(new ServicePopupCloseListener(this));
            shopPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
        }

        shopPopup.showAsDropDown(filterAnchor, 0, 0);
        shopFilterText.setTextColor(getResources().getColor(R.color.goods_list_filter_sort_active));
        shopFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.goods_activity_arrow_up, 0);
    }

    /**
     * 加载缓存中的时间
     * 
     * @param categoryId
     * @param cpId
     * @param tagId
     * @param location
     * @return
     */
    private List<DateSlot> loadCachedTimeList(long categoryId, long cpId, long tagId, String location) {
        // Key layout "category&cp&tag&location". For example, category 12, cp 0, tag 3 and city
        // text "X" give "12&0&3&X". It must match saveTimeListCache exactly, or writes and reads
        // miss each other.
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(categoryId).append("&").append(cpId).append("&").append(tagId).append("&").append(location);

        // Entries sit in the "good_list_time" group, which onDestroy clears in full when entryType
        // is 0.
        String result = MemoryCache.getInstance().get("good_list_time", keyBuffer.toString());

        // An empty or missing entry counts as a miss, and the caller then starts a
        // LoadServiceTimeTask.
        if (!TextUtils.isEmpty(result)) {
            /**** 防止在时间部分解析时报错从而导致后台加载线程crash ****/
            try {
                Gson gson = new Gson();
                GoodsCategoryListToken token = new GoodsCategoryListToken(this);
                // The token supplies a generic List type so Gson can rebuild the DateSlot list.
                // Malformed JSON is logged and treated as a miss rather than thrown.
                return gson.fromJson(result, token.getType());
            } catch (JsonSyntaxException e) {
                AppLogger.warn("GoodsListActivity", "catch JsonSyntaxException throw by loadTimeList! ", e);
                return null;
            }
        }
        return null;
    }

    /**
     * 加载缓存中的List
     * 
     * @param categoryId
     * @param cpId
     * @param tagId
     * @param pageIndex
     * @param sortOrder
     * @param location
     * @param sortParam
     * @return
     */
    private GoodsListInfo loadCachedGoodsList(long categoryId, long cpId, long tagId, int pageIndex, long sortOrder, String location, String sortParam) {
        // Seven parts in a fixed order. For example, category 12, cp 0, tag 0, page 2, sortOrder
        // 1, city "X" and sortParam "0" give "12&0&0&2&1&X&0". saveGoodsListCache builds the same
        // string, so the two must change together. Each page is cached under its own key.
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(categoryId).append("&").append(cpId).append("&").append(tagId).append("&").append(pageIndex).append("&").append(sortOrder).append("&").append(location).append("&").append(sortParam);

        // The cached value is the raw response string, and it is parsed again on every hit.
        String result = MemoryCache.getInstance().get("good_list", keyBuffer.toString());

        if (!TextUtils.isEmpty(result)) {
            /**** 此处为防止在List部分解析时报错从而导致后台加载线程crash ****/
            try {
                Gson gson = new Gson();
                return gson.fromJson(result, GoodsListInfo.class);
            } catch (JsonSyntaxException e) {
                AppLogger.warn("GoodsListActivity", "catch JsonSyntaxException throw by loadGoodsList! ", e);
                return null;
            }
        }
        return null;
    }

    /**
     * The first argument is passed on as a string resource id; only the second is resolved here.
     */
    void showErrorById(int messageCode, int messageInfo) {
        showError(messageCode, getString(messageInfo));
    }

    /**
     * 按入口显示错误信息
     * 
     * @param error
     * @param errorMessage
     */
    void showError(int error, String errorMessage) {
        // 首页：列表为空时全屏显示，否则toast
        if (entryType == 0) {
            // On the entryType 0 screen, an empty list gets the full-page hint with the error
            // title, while a list that already has goods keeps them and shows a toast instead.
            // Entry types other than 0, 1 and 2 show nothing.
            if (CommonUtils.isListEmpty(goodsList)) {
                showHint(getString(error));
                goodsListView.setFooterViewVisibility(View.GONE);
            } else {
                goodsListView.setFooterViewVisibility(View.GONE);
                ToastUtil.showLongToast(this, errorMessage);
            }
        }
        // 宠物服务显示在自己布局里面
        else if (entryType == 1) {
            if (null != pageController) {
                pageController.showMessage(error, errorMessage);
            }

        } else if (entryType == 2) {
            showHint(getString(error));
        }
    }

    /***
     * 添加购物车动画
     * 
     * @param appId
     * @param goodsId
     * @param skuId
     */
    void flyToCart(long appId, long goodsId, long skuId) {
        // With no flyAnchor, the method returns early, so neither the animation nor the cart
        // request happens.
        if (null == flyAnchor) {
            return;
        }

        int[] startLocation = new int[2];
        int[] diffLocation = new int[2];

        // 起始位置：点击加入购物车按钮位置
        flyAnchor.getLocationInWindow(startLocation);
        goodsListView.getLocationInWindow(diffLocation);

        cartFlyIcon.setVisibility(View.VISIBLE);
        // Centers the icon on the anchor. For example, an anchor at x=300 that is 100px wide, with
        // a 40px icon, gives x = 300 + 30 = 330.
        cartFlyIcon.setX(startLocation[0] + (flyAnchor.getWidth() - cartFlyIcon.getWidth()) / 2);
        // Y is taken relative to the list's top in the window. For example, anchor y=800, list
        // y=200, anchor height 60 and icon height 40 give 800 - 200 + 10 = 610.
        cartFlyIcon.setY(startLocation[1] - diffLocation[1] + (flyAnchor.getHeight() - cartFlyIcon.getHeight()) / 2);

        // The list's window offset is passed along so the animation can use the same coordinate
        // base as above.
        AnimUtils.playFlyAnimation(flyAnchor, cartButton, cartFlyIcon, diffLocation[1], 0.2f);

        // 更新购物车
        requestCartAdd(appId, goodsId, skuId, 1);
    }

    /**
     * Every call made from flyToCart adds one unit; TaskRunner runs the task off the caller's
     * flow.
     */
    private void requestCartAdd(long appId, long goodsId, long sku, int num) {
        AddToCartTask addToCartTask;
        addToCartTask = new AddToCartTask(this, appId, goodsId, sku, num);
        TaskRunner.run(addToCartTask);
    }

    /**
     * 添加到购物车，过程分为登录和添加
     */
    void addSkuToCart(long appId, long goodsId, GoodsSku selectedSku) {

        // Without an account, the user is sent to log in first. The callback keeps appId, goodsId
        // and sku so the add can resume after login, and nothing is added now.
        if (!GoodsPriceUtils.hasAccountName()) {
            // 登录成功后添加购物车
            AccountManager2.getInstance().login(this, new AddToCartLoginCallback(this, appId, goodsId, selectedSku));
            return;
        }

        if (null != selectedSku) {
            // A missing sku is sent as id 0.
            flyToCart(appId, goodsId, selectedSku.getId());
        } else {
            flyToCart(appId, goodsId, 0L);
        }
    }

    /**
     * 显示当前城市title
     * 
     * @param address
     */
    private void showCityText(TextView address) {

        // With no city known, one of two placeholder strings is shown, chosen by
        // AddressManager.isNotified.
        String currentCity = AddressManager.getInstance().getCityText();
        if (TextUtils.isEmpty(currentCity)) {
            if (AddressManager.getInstance().isNotified()) {
                address.setText(R.string.address_title_location);
            } else {
                address.setText(R.string.address_empty_now);
            }
        } else {
            address.setText(AddressManager.getInstance().getCityText());
        }
    }

    /**
     * Writes the raw response under the same seven-part key that loadCachedGoodsList reads; a
     * second write with the same key replaces the first, whatever MemoryCache does on put.
     */
    final void saveGoodsListCache(String result, long cid, long cpid, long tagid, int pageIndex, long sortOrder, String location, String sortParam) {
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(cid).append("&").append(cpid).append("&").append(tagid).append("&").append(pageIndex).append("&").append(sortOrder).append("&").append(location).append("&").append(sortParam);
        MemoryCache.getInstance().put("good_list", keyBuffer.toString(), result);
    }

    /**
     * The counterpart of loadCachedTimeList: same four-part key, same "good_list_time" group.
     */
    final void saveTimeListCache(String result, long cid, long cpId, long tagid, String location) {
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(cid).append("&").append(cpId).append("&").append(tagid).append("&").append(location);

        MemoryCache.getInstance().put("good_list_time", keyBuffer.toString(), result);
    }

    /***
     * 更新cp全局数据
     * 
     * @param cpList
     */
    void updateCpInfo(List<CpInfo> cpList) {
        // An empty cp list only hides the tag bar; cpInfos, currentCp and the cp bar keep their
        // earlier state. Otherwise the order matters: mergeCategories rebuilds cpInfos first, and
        // then the bar and updateCpTags read it.
        if (CommonUtils.isListEmpty(cpList)) {
            // 没有cp信息标签隐藏
            tagBar.setVisibility(View.GONE);
        } else {
            /** 合并一下 */
            mergeCategories(cpList);
            /** 刷新cp信息 */
            updateCpInfoBar();
            /** 刷新二级栏 */
            updateCpTags();
        }
    }

    /**
     * 选择cp信息
     * 
     * @param cpInfo
     */
    void selectCp(CpInfo cpInfo) {
        // A null cp is ignored, and analytics are logged only when the id actually changes.
        if (null == cpInfo) {
            return;
        }

        if (cpInfo.getId() != currentCp.getId()) {
            // 记录选择cp信息
            Analytics.onEventWithValue(this, "cnt_open_goodslist_cp", cpInfo.getName());
        }

        // 更新当前选中信息
        currentCp = cpInfo;

        // 重置可用的tag分类
        List<GoodsCategory> availableCategories = cpInfo.getTag();

        // The tags are refilled at once so the check below sees the new cp's tags. The grid itself
        // is redrawn only when the page-1 result arrives through updateCpInfo.
        categories.clear();
        if (null != availableCategories) {
            categories.addAll(availableCategories);
        }

        // 当前选中的tag不在其中则选中全部
        boolean flag = true;
        // If the current tagId is not among the new cp's tags, it is reset to 0.
        for (GoodsCategory category : categories) {
            if (category.getId() == tagId) {
                flag = false;
                break;
            }
        }

        if (flag) {
            tagId = 0L;
        }

        // 隐藏购物车
        cartButton.setVisibility(View.GONE);
        // 清空数据
        goodsList.clear();
        // Paging restarts at 1 and the list is emptied before loading, so old goods are not mixed
        // with those of the new cp.
        pageIndex = 1;
        listAdapter.setGoods(goodsList);
        goodsListView.setFooterViewVisibility(View.GONE);

        // 加载
        loadGoods();

        // 刷新
        loadGoodsWithCache(false, false);
    }

    /**
     * 刷新购物车商品信息
     * 
     * @param selectedSku
     */
    void refreshGoodsInfo(GoodsInfoDto selectedSku) {
        // The parameter is a GoodsInfoDto despite its name; initGoodsData passes null to only
        // refresh cart data.
        InitCartTask initCartTask = new InitCartTask(this, selectedSku);
        TaskRunner.run(initCartTask);
    }

    /**
     * 收到数据，开始更新界面
     * 
     * @param goodsListInfo
     */
    void applyGoodsListInfo(GoodsListInfo goodsListInfo) {
        // A null result is allowed here and means no data: the filter bar is hidden, the cp list
        // is handled as empty, and appendGoods marks the end of the list.
        if (null == goodsListInfo) {
            // 隐藏toolBar
            emptyStateView.setVisibility(View.GONE);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
        }

        if (pageIndex == 1) {

            // The cp and tag bars are rebuilt only from page 1; later pages keep them as they are.
            if (null != goodsListInfo) {
                // 汇总cp信息
                updateCpInfo(goodsListInfo.getCp_list());
                Analytics.onEvent(this, "cnt_open_goodslist_cp_show");
            } else {
                updateCpInfo(null);
            }

            AppLogger.debug("GoodsListActivity", "updateCpInfoLayout");

        }

        /** 更新商品 */
        if (pageIndex == 1) {
            // 清空商品列表
            goodsList.clear();
            // 清空旧数据
            listAdapter.setGoods(goodsList);
            // pageIndex is still the number of the requested page, since appendGoods below is the
            // only place that advances it.
            goodsListView.setFooterViewVisibility(View.GONE);
        }

        // Goods are appended even for page 1, right after the clear above, so a page-1 reply
        // always replaces the list.
        if (null != goodsListInfo) {
            appendGoods(goodsListInfo.getGoods_list());
        } else {
            appendGoods((List<GoodsBean>) null);
        }

        if (null != goodsListInfo) {
            // The old list object is cleared before sortList points at the new one, so anything
            // still holding the old reference sees it empty. The shop adapter is refreshed only
            // when the new list is non-empty; a null sort list leaves sortList null.
            if (null != sortList) {
                sortList.clear();
            }

            sortList = goodsListInfo.getSort_list();

            if (!CommonUtils.isListEmpty(sortList)) {
                if (null != shopAdapter) {
                    shopAdapter.setSortItems(sortList);
                }
            }
        }
    }

    /** 加载可选时间，有缓存时直接读取缓存 */
    void loadGoodsWithCache(boolean forceRefresh, boolean autoPopupTimeView) {
        // 网络在时才会有效
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without network, only a toast is shown; no dialog opens and no request starts.
            ToastUtil.showLongToast(this, getString(R.string.open_exception_net));
            return;
        }

        // Only forced refreshes, which come from the filter clicks, show the dialog. The dismiss
        // calls below run either way.
        if (forceRefresh) {
            showLoadingDialog();
        }

        /* 取消上一次请求 */
        if (null != listTask && listTask.getStatus() == AsyncTask.Status.RUNNING) {
            listTask.cancel(true);
        }

        // 选中的tag不可用时不加载时间
        if (null != currentCp.getTag()) {
            for (GoodsCategory goodsCategory : currentCp.getTag()) {
                // If the selected tag is marked unavailable (is_available 0), no times are
                // fetched. With autoPopupTimeView, the popup still opens with the shopList already
                // held.
                if (goodsCategory.getId() == tagId && goodsCategory.getIs_available() == 0) {
                    dismissLoadingDialog();
                    // 自动弹窗情况
                    if (autoPopupTimeView) {
                        showSortPopup();
                    }
                    return;
                }
            }
        }

        // The same city text used in the goods key, which keeps time and goods entries for a city
        // in step.
        String location = locationText.getText().toString();

        // 可选时间
        List<DateSlot> dateSlotList = loadCachedTimeList(categoryId, currentCp.getId(), tagId, location);

        // A cache hit replaces shopList at once and opens the popup only when asked; a miss leaves
        // the popup to LoadServiceTimeTask.
        if (null != dateSlotList) {
            dismissLoadingDialog();
            shopList = dateSlotList;
            if (autoPopupTimeView) {
                showSortPopup();
            }
        } else {
            // The task gets the popup flag so it can open the popup after loading.
            listTask = new LoadServiceTimeTask(this, autoPopupTimeView);
            listTask.execute();
        }
    }

    /** 汇总所有cp的信息 */
    private List<GoodsCategory> mergeCategories(List<CpInfo> cpList) {

        // Builds the "all" tag list as a union of every cp's tags, in order of first appearance,
        // using GoodsCategory.equals for contains and remove. One analytics event is logged for
        // each cp that has a tag list.
        List<GoodsCategory> availableCategories = new ArrayList<GoodsCategory>();
        List<GoodsCategory> unavailableCategories = new ArrayList<GoodsCategory>();

        for (CpInfo cpInfo : cpList) {
            if (null == cpInfo) {
                continue;
            }

            if (null != cpInfo.getTag()) {
                Analytics.onEvent(this, "cnt_open_goodslist_second_category_show");

                for (GoodsCategory tag : cpInfo.getTag()) {
                    if (tag == null) {
                        continue;
                    }

                    if (!availableCategories.contains(tag)) {
                        availableCategories.add(tag);

                        if (tag.getIs_available() == 0) {
                            unavailableCategories.add(tag);
                        }

                        continue;
                    }

                    // 可用的就从不可用中去掉，并移到末尾
                    if (tag.getIs_available() == 1 && unavailableCategories.contains(tag)) {
                        // A tag first seen as unavailable and later seen as available is swapped
                        // for the available copy and moved to the end. For example, cp A has [t1
                        // (0), t2] and cp B has [t1 (1)]: after A the list is [t1, t2] with t1
                        // unavailable, and after B it is [t2, t1 from B], with the unavailable
                        // list empty.
                        unavailableCategories.remove(tag);
                        availableCategories.remove(tag);
                        availableCategories.add(tag);
                    }
                }
            }
        }

        // 排序
        Collections.sort(availableCategories, new CategorySortComparator2(this));

        // The synthetic "all" cp has id 0, which currentCp also holds when no cp was given in the
        // intent.
        CpInfo cpInfo = new CpInfo(0, getString(R.string.goods_cp_category), "", 1);
        cpInfo.setTag(availableCategories);

        // cpInfos is rebuilt in place, so the adapters and updateCpTags read the same list object.
        // Sorting decides where the "all" entry ends up.
        cpInfos.clear();
        cpInfos.add(cpInfo);
        cpInfos.addAll(cpList);

        // 排序
        Collections.sort(cpInfos, new CpInfoComparator(this));
        // The adapter exists only after the cp popup has been opened once; before that, the data
        // waits for showCpPopup.
        if (null != cpGridAdapter) {
            cpGridAdapter.setItems(cpInfos);
        }

        return availableCategories;
    }

    /**
     * 添加商品
     * 
     * @param newGoods
     */
    private void appendGoods(List<GoodsBean> newGoods) {
        // A non-empty page adds its goods and moves pageIndex to the next page. For example, 20
        // goods on page 1 make it 2. An empty or null page leaves pageIndex unchanged and marks
        // the end of the list.
        if (!CommonUtils.isListEmpty(newGoods)) {
            goodsList.addAll(newGoods);
            // 如果有支持购物车，显示购物车按钮
            for (GoodsBean goodsBean : newGoods) {
                // This shows the cart button when any new item supports the cart, but never hides
                // it; hiding happens in selectCp and refreshCity.
                if (goodsBean.is_support_cart() == 1) {
                    cartButton.setVisibility(View.VISIBLE);
                }
            }
            pageIndex++;
        } else {
            goodsListView.setHasNoMoreDataState();
        }

        // 更新列表数据
        listAdapter.setGoods(goodsList);

        // 列表为空，则显示出错页面
        if (CommonUtils.isListEmpty(goodsList)) {
            // An empty total list after any page shows the hint and turns off load-more; otherwise
            // the footer is told the load finished.
            showHint(getString(R.string.open_exception_goods_list_hint));
            goodsListView.setHasNoMoreDataState();
            goodsListView.setFooterViewVisibility(View.GONE);
        } else {
            // 更多加载完毕
            goodsListView.onLoadMoreComplete(true);
        }
    }

    /**
     * Writes to whichever hint view is current: the first one from initViews, or the list's own
     * after initGoodsListViews.
     */
    private void showHint(String messageInfo) {
        hintView.setText(messageInfo);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        // Position 0 is the list header, so this shows the cp and tag bars at the top.
        goodsListView.setSelection(0);
        backToTopButton.setVisibility(View.GONE);
    }

    /**
     * 获取购物车商品总量并显示
     */
    final void refreshCartCount() {
        // If the cart manager throws, the count is treated as 0 and the badge hides rather than
        // the error propagating.
        long totalSku;
        try {
            totalSku = CartDataManager.getInstance().getTotalQuantity(false, 0L);
        } catch (DrataviaException e) {
            AppLogger.warn("GoodsListActivity", "catch DrataviaException throw by refreshShoppingCart.", e);
            totalSku = 0;
        }
        if (null != cartCountText) {
            // The null check covers calls made before initGoodsListViews has set the badge view.
            if (0 == totalSku) {
                cartCountText.setVisibility(View.GONE);
            } else {
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(String.valueOf(totalSku));
            }
        }
    }

    /**
     * 解析外部带的参数
     */
    private void readIntentExtras() {
        // A missing title falls back to the base title (titleText). pageTitle follows it so event tags use the
        // title that is shown.
        String title = clickParam.getStringExtra("title");// 顶部title
        if (TextUtils.isEmpty(title)) {
            pageTitle = titleText;
            setTitle(titleText);
        } else {
            pageTitle = title;
            setTitle(title);
        }

        // cpid
        long cpid = clickParam.getLongExtra("cp_id", 0L);
        // tagid 二级分类
        long tagid = clickParam.getLongExtra("tag_id", 0L);
        // The entry source is logged, with TYPE_OTHER when the extra is absent.
        String entryFlag = clickParam.getStringExtra("extra_entry_str");
        if (!TextUtils.isEmpty(entryFlag)) {
            Analytics.onEventWithValue(this, "cnt_open_goodslist_entry", entryFlag);
        } else {
            Analytics.onEventWithValue(this, "cnt_open_goodslist_entry", ServiceNavigator.TYPE_OTHER);
        }

        // Only the id goes onto the placeholder cp; updateCpTags later replaces it with the full
        // entry when one with that id arrives.
        currentCp.setId(cpid);
        tagId = tagid;

        // "ServiceIdParams" is the fallback. If both extras are missing, categoryId stays 0, and
        // loadGoods then shows the category error.
        categoryId = clickParam.getLongExtra("category_id", 0L);
        // 默认大目录
        if (categoryId == 0L) {
            categoryId = clickParam.getLongExtra("ServiceIdParams", 0L);
        }

        isIndex = clickParam.getIntExtra("is_index", 1);
    }

    /**
     * AddressManager calls this after a location update; the listener is registered in
     * initGoodsData.
     */
    @Override
    public void onComplete() {
        refreshCity();
    }

    /**
     * Only tab id 17 reloads the goods; every other id is ignored.
     */
    @Override
    public void switchTab(int tabId) {
        switch (tabId) {
        case 17:
            loadGoods();
            break;
        default:
            break;
        }
    }

    public long getTagId() {
        return tagId;
    }

    /** 日期格式化 */
    public Date parseDate(String startMillis) {
        // Despite the parameter name, the text must match "yyyy-MM-dd HH:mm:ss". Unparseable text
        // prints a stack trace and returns null, and empty text returns null. A new formatter is
        // made on each call, so no SimpleDateFormat is shared between callers.
        if (!TextUtils.isEmpty(startMillis)) {
            SimpleDateFormat forma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = forma.parse(startMillis);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return date;
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 宠物类不需要处理
        if (entryType != 1) {
            // Nothing runs when entryType is 1. Code 13 is the address picker, 10 the goods
            // detail, 11 the cart and 12 the cp detail, matching the doClickActionForResult calls
            // in this class.
            if (requestCode == 13 && resultCode == RESULT_OK) {
                // 地址选择返回
                refreshCity();
            } else if (requestCode == 8 && resultCode == RESULT_OK) {
                // 从详情页面返回 如果有选中sku,直接加入购物车
                GoodsInfoDto goodsInfo = (GoodsInfoDto) data.getSerializableExtra("extra_goods_info");

                // The returned goods info comes from the "extra_goods_info" extra. If it holds a
                // chosen sku, that sku is added to the cart and kept in selectedSku; otherwise the
                // goods are added with sku id 0.
                if (null == goodsInfo) {
                    return;
                }

                GoodsSku goodsSku = goodsInfo.getSelectedSku();
                if (null != goodsSku) {
                    addSkuToCart(goodsInfo.getAppid(), goodsInfo.getGid(), goodsSku);
                    selectedSku = goodsSku;
                } else {
                    addSkuToCart(goodsInfo.getAppid(), goodsInfo.getGid(), null);
                }

            } else if (requestCode == 10 || requestCode == 11 || requestCode == 12) {
                // 从商品详情/购物车/cp详情返回都需要刷新购物车
                refreshCartCount();
            } else {
                // Any other request with result code 51 only records the returned sku; nothing is
                // added to the cart.
                if (resultCode == 51 && null != data) {
                    GoodsInfoDto goodsSku = (GoodsInfoDto) data.getSerializableExtra("extra_goods_info");
                    if (null != goodsSku) {
                        selectedSku = goodsSku.getSelectedSku();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_search: {
            Intent intent = new Intent(this, YellowPageSearchNumberActivity.class);
            intent.putExtra("search_entry_type", 2);
            startActivity(intent);
            break;
        }
        case R.id.goods_errMessage:
            loadGoods();
            break;
        case R.id.goods_filter_date_empty_view:
            // Both the date filter and the date popup's empty view force a fresh time load. The
            // popup opens only after the times are available, from cache or from the task.
            loadGoodsWithCache(true, true);
            break;
        case R.id.goods_cp_text:
            showCpPopup();
            break;
        case R.id.goods_sort_text:
            loadGoodsWithCache(true, true);
            break;
        case R.id.goods_servicetime_text:
            showShopPopup();
            break;
        case R.id.goods_list_err_message:
            loadGoods();
            break;
        case R.id.goods_address_text_container:
        case R.id.goods_list_address_bar: {
            // 地址选择
            ClickAction action = ClickAction.newInstance();
            action.setKey(AddressSelectActivity.class.getName());
            action.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
            ServiceNavigator.doClickActionForResult(this, action, 13);
            break;
        }
        case R.id.goods_cart_icon_container: {
            // The cart needs an account. Without one, a login starts and LoginSuccessCallback
            // takes over; otherwise the cart opens with request code 11, so the badge refreshes on
            // return.
            if (!GoodsPriceUtils.hasAccountName()) {
                // 登录成功后进入购物车
                AccountManager2.getInstance().login(this, new LoginSuccessCallback(this));
                break;
            }
            ClickAction action = new ClickAction();
            action.setKey(ShoppingCartActivity.class.getName());
            ClickParam param = new ClickParam();
            param.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
            action.setParams(param);
            ServiceNavigator.doClickActionForResult(this, action, 11);
            break;
        }
        case R.id.goods_back_to_top:
            scrollToTop();
            break;
        case R.id.goods_cp_detail: {
            Analytics.onEventWithValue(this, "cnt_open_goodslist_cp_detail", currentCp.getName());
            ClickAction action = ClickAction.newInstance();
            action.setKey(CpDetailActivity.class.getName());
            action.getParams().putExtra("cp_id", currentCp.getId());
            action.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
            ServiceNavigator.doClickActionForResult(this, action, 12);
            break;
        }
        default:
            break;
        }
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("GoodsListActivity", "SpeedLog " + "GoodsListAct" + " onCreate start=" + System.currentTimeMillis());
        // Earlier copies of this activity are finished before this one sets up.
        ActivityStack.getInstance().finishDuplicates(this);

        setContentView(R.layout.goods_list_activity);
        // Intent extras are read first, because initViews and the load below depend on the title,
        // categoryId, cp and tag they set.
        readIntentExtras();

        initViews();

        // Loads right away. With no network or no category, only the error hint appears.
        reloadGoods();

        AppLogger.info(getClass().getSimpleName(), "SpeedLog " + "onCreate end=" + System.currentTimeMillis());

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The entryType 0 screen drops its pending handler work and both cache groups, so a later
        // visit fetches everything again.
        if (entryType == 0) {
            if (null != uiHandler) {
                // 移除全部消息
                uiHandler.removeCallbacksAndMessages(null);
            }
            // 清空缓存
            MemoryCache.getInstance().removeAll("good_list");
            MemoryCache.getInstance().removeAll("good_list_time");

        } else if (entryType == 1) {
            // The pet-service screen restarts pageController's banners here.
            pageController.startBanners();
        }

        // 取消监听
        AddressManager.getInstance().removeListener(this);

        // Both tasks are cancelled whatever their state, so late results are not applied after
        // destroy.
        if (null != goodsTask) {
            goodsTask.cancel(true);
        }

        if (null != listTask) {
            listTask.cancel(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, final View view, int position, long id) {
        // Positions include the header row, whose item is null, so header clicks are ignored here.
        GoodsBean goodsBean = (GoodsBean) listView.getAdapter().getItem(position);
        if (goodsBean != null) {

            // 记录点击商品
            Analytics.onEventWithValue(this, "cnt_open_goodslist_goodsclick", goodsBean.getName());

            // Goods with no trade URL open the in-app detail page with request code 10, which
            // refreshes the cart count on return. Flash-sale goods also pass their activity id.
            if (TextUtils.isEmpty(goodsBean.getTrade_url())) {
                // 普通商品跳转内部详情
                ClickAction clickAction = new ClickAction();
                clickAction.setKey(GoodsDetailActivity.class.getName());
                ClickParam param = new ClickParam();
                // 商品id
                param.putExtra("goodsId", goodsBean.getId());
                // 二级分类id
                param.putExtra("tag_id", tagId);
                // 来源标志
                param.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
                if (goodsBean.getIs_seckill() == 1) {
                    param.putExtra("is_second_kill", true);
                    param.putExtra("activity_id", goodsBean.getActivityId());
                }

                // client日志
                String tags = CommonUtils.getEventTags(clickParam);
                // The event tags follow the same title rule as initGoodsData, with "-d_lists"
                // appended so the detail page can tell it was reached from this list.
                if (!TextUtils.isEmpty(tags)) {
                    if (tags.contains(pageTitle)) {
                        CommonUtils.setEventTags(param, tags + "-d_lists");
                    } else {
                        CommonUtils.setEventTags(param, tags + "(" + pageTitle + ")" + "-d_lists");
                    }
                }

                clickAction.setParams(param);

                // 跳转界面
                ServiceNavigator.doClickActionForResult(this, clickAction, 10);
            } else {
                // Goods with a trade URL open it in a full web detail page instead, and no result
                // comes back.
                ServiceNavigator.startDetailPageFull(this, getString(R.string.goods_trade_title), goodsBean.getTrade_url(), null, goodsBean.getCpid(), goodsBean.getId(), null, goodsBean.getEntry_url());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Posting with no delay runs the refresh on a later pass of the main loop, not inside the
        // list's own load-more callback.
        uiHandler.postDelayed(new GoodsListRefreshRunnable(this), 0);
    }

    /**
     * Only the pet-service screen (entryType 1) forwards pause to pageController.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 如果是宠物类
        if (entryType == 1 && null != pageController) {
            pageController.onPause();
        }
    }

    /**
     * Only the pet-service screen (entryType 1) forwards resume to pageController.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 如果是宠物类
        if (entryType == 1 && null != pageController) {
            pageController.onResume();
        }
    }

    /**
     * True only for the entryType 0 screen, the same entry type that uses the goods cache and
     * clears it in onDestroy.
     */
    @Override
    public boolean isPrimaryMode() {
        return (entryType == 0);
    }
}
