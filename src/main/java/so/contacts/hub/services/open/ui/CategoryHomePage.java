/*
 * Builds and drives the category home page view shown inside GoodsListActivity: a list whose
 * headers are a banner, a quick-order grid, child categories and a recommend title, with a
 * show-all footer and recommended goods as rows. loadGoodsList parses the server JSON into a
 * CategoryIndexPage, and bindData pushes its parts into those widgets. The owning activity calls
 * onResume, onPause and startBanners to drive banner scrolling and refresh the headers. Tapping a
 * recommended item opens a native goods detail or a web detail page, and the footer reopens the
 * goods list for the whole category.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.GoodsListAdapter;
import so.contacts.hub.services.open.bean.CategoryIndexPage;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.widget.BannerLayout;
import so.contacts.hub.services.open.widget.ChildCategoryView;
import so.contacts.hub.services.open.widget.QuickOrderView;

public class CategoryHomePage implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * rootView must be inflated and source and activity set before initViews runs, because
     * initViews looks up children of rootView, tags headers with source and builds widgets with
     * activity.
     */
    public CategoryHomePage(GoodsListActivity activity, String source) {

        rootView = View.inflate(activity, R.layout.service_open_platform_category_index_page, null);
        this.source = source;
        this.activity = activity;
        initViews();
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    private CustomListView listView;
    private GoodsListActivity activity;
    private QuickOrderView quickOrderView;
    private ChildCategoryView categoryView;
    private View showAllView;
    private BannerLayout bannerView;
    private View recommendHeader;
    private View recommendView;
    private GoodsListAdapter goodsAdapter;
    private CategoryIndexPage indexPage;
    private View rootView;
    private TextView messageView;
    private String source;
    

    /**
     * This field is initialized before the constructor body runs, so it is non-null when initViews
     * hands it to the adapter.
     */
    private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();

    public View getView() {
        return rootView;
    }

    /**
     * Does nothing when no page has been parsed. Recommended goods become visible only after
     * serverTime is passed to the adapter. The show-all footer needs both a non-empty recommend
     * list and is_show_all_category equal to 1; for example, 3 goods with the flag at 0 hide it.
     */
    private void bindData(long serverTime) {
        if(indexPage != null){
            bannerView.setBanners(indexPage.getBanner_list());
            quickOrderView.setQuickOrders(indexPage.getQuick_order_list());
            categoryView.setCategories(indexPage.getChild_category_list());
            if(goodsAdapter != null){
                if (!CommonUtils.isListEmpty(indexPage.getRecommend_goods_list())) {
                	goodsAdapter.setServerTime(serverTime);
                	recommendView.setVisibility(View.VISIBLE);
                	goodsAdapter.setGoods(indexPage.getRecommend_goods_list());
                	Analytics.onEvent(activity, "cnt_category_home_recommend_service_show");
                } else {
                	recommendView.setVisibility(View.GONE);
                }
            }
            
            if(!CommonUtils.isListEmpty(indexPage.getRecommend_goods_list()) && indexPage.getIs_show_all_category() == 1) {
            	showAllView.setVisibility(View.VISIBLE);
            }else{
                showAllView.setVisibility(View.GONE);
            }
        }
    }
    
	/**
	 * Headers appear in the order they are added: banner, quick orders, child categories,
	 * recommend title; every header row counts in the positions that onItemClick receives.
	 */
	private void initViews() {
	    listView = (CustomListView)rootView.findViewById(R.id.services_open_platform_category_index_listview);
        // Load-more is off because the page shows one fixed set of recommended goods.
        listView.setCanLoadMore(false);
        listView.setOnItemClickListener(this);
        messageView = (TextView) rootView.findViewById(R.id.services_open_platform_pay_result_failed);
        messageView.setOnClickListener(this);
        
        bannerView = new BannerLayout(activity);
        listView.addHeaderView(bannerView);
        //quick order
        quickOrderView = new QuickOrderView(activity);
        // The same tag key carries source on both the quick-order view and the category view.
        quickOrderView.setTag(R.string.dratavia_tag_key, source);
        listView.addHeaderView(quickOrderView);
        categoryView = new ChildCategoryView(activity);
        listView.addHeaderView(categoryView);
        categoryView.setTag(R.string.dratavia_tag_key, source);
        recommendHeader = View.inflate(activity, R.layout.service_open_platform_recommend_item, null);
        // The header is added as not selectable, so the recommend title row does not act as a list
        // item.
        listView.addHeaderView(recommendHeader, null, false);
        recommendView = recommendHeader.findViewById(R.id.services_open_platform_category_recommend);
        View view = View.inflate(activity, R.layout.service_open_platform_category_footer, null);
        showAllView = view.findViewById(R.id.services_open_platform_show_all);
        showAllView.setOnClickListener(this);
        // The footer holds the show-all button, whose visibility bindData controls.
        listView.addFooterView(view);
        
        // The adapter starts on the empty list; bindData later replaces its goods through
        // setGoods.
        goodsAdapter = new GoodsListAdapter(activity, goodsList, false);
        listView.setAdapter(goodsAdapter);
        
    }

    /**
     * The first argument is used as a string resource id for the message text. This message view
     * is also the one whose click switches tabs in onClick.
     */
    public void showMessage(int serverTime, String desc) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(activity.getText(serverTime));
    }

    /**
     * Parses the whole page JSON. On a syntax error the previous page is kept and nothing is
     * rebound. If Gson yields null, for example for an empty string, bindData skips all binding.
     */
    public void loadGoodsList(String result, long serverTime) {

        try {
            Gson gson = new Gson();
            indexPage = gson.fromJson(result, CategoryIndexPage.class);
            bindData(serverTime);
        } catch (JsonSyntaxException e) {
            AppLogger.warn("CategoryHomePage", "catch JsonSyntaxException throw by loadGoodsList! ", e);
        }
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    /**
     * Starts banner auto-scroll. onPause stops it, so the owner's lifecycle should call these two
     * in pairs.
     */
    public void onResume() {
        bannerView.startScroll();
    }

    /**
     * Resumes banner scrolling and also refreshes the quick-order grid and the category view.
     */
    public void startBanners() {
        bannerView.resumeScroll();
        quickOrderView.refreshGrid();
        categoryView.refresh();
    }

    public void onPause() {
        bannerView.stopScroll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.services_open_platform_pay_result_failed:
            // The tab switch happens only when the owning activity implements TabSwitcher;
            // otherwise the click does nothing.
            if (activity instanceof TabSwitcher) {
                ((TabSwitcher) activity).switchTab(17);
            }
            break;
        case R.id.services_open_platform_show_all:
            openAllServices();
            break;
        default:
            break;
        }

    }

    /**
     * Reopens GoodsListActivity for the same category id, title and tag, with is_index set to 0,
     * and records an analytics event first.
     */
    private void openAllServices() {
    	Analytics.onEvent(activity, "cnt_category_home_all_service_click");
        ClickAction action = new ClickAction();
        action.setKey(GoodsListActivity.class.getName());
        ClickParam param = new ClickParam();
        param.putExtra("ServiceIdParams", activity.getCategoryId());
        param.putExtra("title", activity.getPageTitle());
        param.putExtra("tag_id", activity.getTagId());
        // Event tags are added only when a source exists, with a suffix for this page; for
        // example, source "abc" gives "abc-d_homecategory".
        if (!TextUtils.isEmpty(source)) {
			CommonUtils.setEventTags(param, source + "-d_homecategory");
		}
    	param.putExtra("is_index", 0);
        action.setParams(param);
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Positions include the header rows, so the item is read through the list's own adapter
    	// instead of indexing goodsList; a null item is ignored.
    	GoodsBean currentGoods = (GoodsBean) parent.getAdapter().getItem(position);
    	if (currentGoods != null) {
    		Analytics.onEventWithValue(activity, "cnt_category_home_recommend_service_click_", currentGoods.getName());
        	// Goods without a trade URL open the native detail screen. Goods with one open a full
        	// web detail page built from that URL, the CP id, the goods id and the entry URL.
        	if (TextUtils.isEmpty(currentGoods.getTrade_url())) {
        		ClickAction action = new ClickAction();
        		action.setKey(GoodsDetailActivity.class.getName());
        		ClickParam data = new ClickParam();
        		data.putExtra("goodsId", currentGoods.getId());
        		data.putExtra("tag_id", activity.getTagId());
        		data.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
        		// Flash-sale goods, with is_seckill equal to 1, also carry is_second_kill and
        		// their activity id.
        		if(currentGoods.getIs_seckill() == 1){
        			// 是秒杀商品
        			data.putExtra("is_second_kill",true);
        			data.putExtra("activity_id",currentGoods.getActivityId());
        		}
        		if (!TextUtils.isEmpty(source)) {
					CommonUtils.setEventTags(data, source + "-d_homecategory");
				}
        		action.setParams(data);
        		ServiceNavigator.doClickActionWithFlags(activity, action);
        	} else {
        		ServiceNavigator.startDetailPageFull(activity,activity.getString(R.string.goods_detail_title),currentGoods.getTrade_url(), null,
	                    currentGoods.getCpid(), currentGoods.getId(), null, currentGoods.getEntry_url());
        		
        	}
    	}
        
    }

	
}
