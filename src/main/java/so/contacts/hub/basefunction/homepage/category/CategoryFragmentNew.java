/*
 * A two-pane category screen: the left ListView shows categoryItems and the right
 * categoryContainer is filled with titled FunctionalAreaView blocks plus an optional banner.
 * onResume starts a top-level load through loadCategory(-1, 0, …), and parseServices rebuilds
 * categoryItems from the server JSON. refreshCategories restores the previous selection by id and
 * calls selectCurrentItem. That method branches on the item type: 1 shows the shared funViews, 0
 * loads or shows sub-category content, and any other type loads or refreshes recommend content.
 * showItemContent draws the areas. selectedIndex, selectedItem, categoryItems and funViews are
 * shared by all these steps and by the callback objects created here.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.statistics.StatisticsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseIndicatorFragment;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.homepage.category.bean.Banner;
import so.contacts.hub.basefunction.homepage.category.bean.CategoryContent;
import so.contacts.hub.basefunction.homepage.category.bean.CategoryEntry;
import so.contacts.hub.basefunction.homepage.category.bean.CpEntry;
import so.contacts.hub.basefunction.homepage.category.bean.QuickOrder;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;
import so.contacts.hub.basefunction.operate.cms.config.CmsApiPath;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.utils.StatisticsFlags;
import so.contacts.hub.basefunction.utils.parser.JsonUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.baseservices.action.ActionRouter;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

public class CategoryFragmentNew extends BaseIndicatorFragment implements View.OnClickListener
{
    private ListView listView;
    
    /**
     * Inflated only once in onCreateView and returned again on later calls, so the views and
     * listeners are not rebuilt.
     */
    private View rootView;
    
    /**
     * Every add…Area method appends to this container, so clearCategoryArea must run first or
     * areas stack up.
     */
    private LinearLayout categoryContainer;
    
    /**
     * 分类项列表显示适配器
     */
    CategoryListAdapter categoryListAdapter;
    
    /**
     * 内容图片加载器
     */
    DataLoader imageLoader;
    
    /**
     * 尺寸较大的内容图片加载器（banner图等）
     */
    DataLoader bannerImageLoader;

    private ImageView bannerImage;

    private View bannerLayout;
    
    /**
     * 右侧内容获取失败界面
     */
    private CommEmptyView listEmptyView;
    
    /**
     * 首次信息获取失败提示
     */
    private CommEmptyView pageEmptyView;

    /**
     * Made visible by showPageContent and hidden by showPageEmpty.
     */
    private View pageEmptyLayout;
    
    /**
     * 当前选中的项索引
     */
    int selectedIndex = 0;
    
    /**
     * 当前选中的项。重新加载的时候需要保留选项，以便按照上次选项进行选中
     */
    CategoryItem selectedItem = null;
    
    /**
     * 分类项列表
     */
    List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
    
    /**
     * 功能应用项
     */
    private List<FunView> funViews;

    public CategoryFragmentNew() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
            VdsAgent.onClick(this, view);            
        // Only the search box, whose listener is set in onCreateView, opens the number search
        // screen; any other id is ignored.
        switch (view.getId()) {
        case 2131493283:
            // 启动搜索页面
            Intent intent = new Intent(getActivity(), YellowPageSearchNumberActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected int initTabs(ArrayList<MyTabInfo> mTabs) {
        // Adds no tabs to mTabs and returns 0; the tab selection hooks below are empty as well.
        return 0;
    }

    @Override
    protected void onTabSelected(int tabIndex, Fragment fragment) {
    }

    @Override
    protected void onTabUnselected(int tabIndex, Fragment fragment) {

    }

    /**
     * 给定图片名称得到ID
     * 
     * @param drawableRes
     * @return 如果名称为空或无法找到对应值，返回默认图片
     */
    private int getDrawableId(String drawableRes) {
        // getIdentifier returns 0 when no drawable has that name, so a null, empty or unknown name
        // falls through to the fixed default drawable (the same id bannerImageLoader uses as its
        // default).
        int resId = 0;
        if (!TextUtils.isEmpty(drawableRes)) {
            resId = getActivity().getResources().getIdentifier(drawableRes, "drawable",
                    getActivity().getPackageName());
        }
        if (resId <= 0) {
            resId = 2130837889;
        }
        return resId;
    }

    /**
     * 加载推荐内容，channelId为空时不加载
     * 
     * @param level 分类级别
     * @param id 分类ID
     * @param channelId
     */
    private void loadRecommend(int level, long id, String channelId) {
        // A null or empty channelId starts no task at all, so no callback runs in that case.
        if (!TextUtils.isEmpty(channelId)) {
            new LoadRecommendTask(this, level, id, channelId).execute();
        }
    }

    /**
     * 加载分类，加载完成后调用回调方法
     * 
     * @param level 分类级别
     * @param id 分类ID
     * @param callback
     */
    private void loadCategory(int level, long id, RecommendLoadCallback callback) {
        // Levels used in this class: -1 for the top level (loadTopLevel), 0 for sub-categories
        // (loadCategoryItems) and 1 for recommend content (loadRecommendItems); the callback
        // receives the result.
        new LoadCategoryTask(this, level, id, callback).execute();
    }

    private void addCategoryArea(String categoryName, List<CategoryEntry> categories) {
        // A null or empty list adds nothing, so no titled area appears without items.
        if (null != categories && categories.size() > 0) {
            
            // 展示统计
            if(1 == selectedIndex){
                StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_show_","分类");
                // The duplicate event goes out once while the shared static flag is set; clearing
                // it here stops later displays from repeating it until other code sets it again.
                if(StatisticsFlags.categoryDuplicateShow){
                    StatisticsFlags.categoryDuplicateShow = false;
                    StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_duplicate_show_","分类");
                }
            }  
            
            FunctionalAreaView areaView = new FunctionalAreaView(getActivity());
            areaView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // setSpacing takes the horizontal gap between icons first and the vertical gap between
            // rows second; both must be set before setAdapter, which builds the rows right away.
            areaView.setSpacing(getResources().getDimensionPixelOffset(2131165290),
                    getResources().getDimensionPixelOffset(2131165292));
            areaView.setFunctionName(categoryName);
            categoryContainer.addView(areaView, params);

            // setAdapter builds the icon rows at once, so the area has its content as soon as it
            // is added.
            areaView.setAdapter(new RecommendAdapter(this, categories));
        }
    }

    /**
     * 增加快捷预约项
     * 
     * @param orders
     */
    private void addQuickOrderArea(List<QuickOrder> orders) {
        // The quick order area gets a fixed title string instead of a caller-supplied name.
        if (null != orders && orders.size() > 0) {
            
            // 展示统计
            if(1 == selectedIndex){
                 StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_show_","快捷预约");
                if(StatisticsFlags.quickOrderDuplicateShow){
                    StatisticsFlags.quickOrderDuplicateShow = false;
                    StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_duplicate_show_","快捷预约");
                }
            }
            
            FunctionalAreaView areaView = new FunctionalAreaView(getActivity());
            areaView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same dimension is used for both the icon gap and the row gap here.
            areaView.setSpacing(getResources().getDimensionPixelOffset(2131165301),
                    getResources().getDimensionPixelOffset(2131165301));

            areaView.setFunctionName(getResources().getString(2131624275));

            categoryContainer.addView(areaView, params);

            areaView.setAdapter(new QuickOrderAdapter(this, orders));
        }
    }

    /**
     * 处理点击快捷预约项，需要登陆
     * 
     * @param quickOrder
     */
    private void handleQuickOrder(QuickOrder quickOrder) {
        // When the user is not logged in, the login flow gets a listener that holds this quick
        // order; when logged in, the order is opened at once.
        if (!AccountManager2.getInstance().isLogin(true)) {
            AccountManager2.getInstance().login(getActivity(), 1, new QuickOrderClickListener(this, quickOrder));
        } else {
            openQuickOrder(quickOrder);
        }
    }

    /*
     * 向服务器请求推荐内容
     */
    private void requestRecommend(CategoryItem item) {
        RequestParams params = new RequestParams();
        // The id is sent as a string, and RecommendCallback receives the item so the response can
        // be tied back to it.
        params.setParam("recommend_id", "" + item.id);
        HttpClientFactory.getDefault().postParamsAsync(CmsApiPath.RECOMMEND_URL,
                params, new RecommendCallback(this, item));
    }

    private void showPageEmpty(boolean isNetworkError, String msg)
    {
        // A page-level empty state appears only when no categories exist; if a reload fails after
        // an earlier success, the old list stays on screen.
        if (categoryItems.size() > 0) {
            return;
        }
        pageEmptyLayout.setVisibility(View.GONE);
        clearCategoryArea();
        if (isNetworkError) {
            pageEmptyView.setNonetworkTxt(msg);
            pageEmptyView.showNonetwork();
        }else {
            pageEmptyView.showNodata();
        }
    }

    /**
     * Rebuilds categoryItems from a JSON array. Elements whose type is 2 become recommend items
     * right away, with their id taken from recommend_id. Every other element is parsed as a
     * ServicesConfig. Type-1 configs add one item and fill funViews. Type-0 configs add one item
     * per fun view, carrying its service id and sort.
     */
    private void parseServices(String data)
    {
        // Cleared first, so if parsing fails partway the list holds only the items added before
        // the failure.
        categoryItems.clear();

        List<ServicesConfig> servicesList = new ArrayList<ServicesConfig>();
        
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);                
                
                if (jsonObject.has("type") && jsonObject.optInt("type") == 2) {                    
                    CategoryItem item = new CategoryItem(this, null);
                    item.name = JsonUtils.getString(jsonObject, "name");
                    item.type = 2;
                    // A missing or non-numeric recommend_id makes Long.valueOf throw; the catch
                    // below then ends parsing for the rest of the array.
                    item.id = Long.valueOf(JsonUtils.getString(jsonObject, "recommend_id"));
                    categoryItems.add(item);
                }
                else {
                    
                    ServicesConfig servicesConfig = ServicesConfig.getInstance(jsonObject.toString()); 
                    if(servicesConfig != null){
                        servicesList.add(servicesConfig);
                    }
                }
            }
                        
            // Example: an array holding only one type-2 element leaves servicesList empty.
            // showPageEmpty is called but returns early because categoryItems already has that
            // item, and no sort runs.
            if(ListUtils.isEmpty(servicesList))
            {
                showPageEmpty(false, "");
            }
            else
            {
                
                List<ServicesCategory> servicesCategoryList;
                
                for(ServicesConfig servicesConfig : servicesList)
                {
                    
                    if(servicesConfig.getType() == 1)
                    {
                        CategoryItem item = new CategoryItem(this, null);
                        item.name = servicesConfig.getName();
                        item.type = 1;
                        categoryItems.add(item);
                        
                        // funViews is shared by all type-1 items and is cleared for each type-1
                        // config, so after parsing it holds only the views of the last such
                        // config.
                        if (null == funViews) {
                            funViews = new ArrayList<FunView>();
                        }
                        else
                        {
                            funViews.clear();
                        }
                        
                        servicesCategoryList = servicesConfig.getServices_category();
                        
                        if(!ListUtils.isEmpty(servicesCategoryList))
                        {
                            for (ServicesCategory servicesCategory : servicesCategoryList) {
                                if(servicesCategory.getFun_views() != null)
                                {
                                    funViews.addAll(servicesCategory.getFun_views());
                                }
                            }
                        }
                        
                    }
                    else if(servicesConfig.getType() == 0)
                    {
                        servicesCategoryList = servicesConfig.getServices_category();
                        
                        if(!ListUtils.isEmpty(servicesCategoryList))
                        {
                            for (ServicesCategory servicesCategory : servicesCategoryList) {
                                if(servicesCategory.getFun_views() != null)
                                {
                                    for (FunView funView : servicesCategory.getFun_views()) {
                                        CategoryItem item = new CategoryItem(this, null);
                                        item.name = funView.getName();
                                        item.type = 0;
                                        item.id = funView.getServiceId();
                                        item.sort = funView.getSort();
                                        categoryItems.add(item);
                                    }
                                }
                            }
                        }
                        
                            
                    }
                }
                
                // Sorting runs only when at least one config was parsed, and type-2 items are
                // sorted together with the others.
                Collections.sort(categoryItems, new CategoryItemComparator(this));                   
            }
        } catch (JSONException e1) {
        } catch (Exception e) {
        }
    }

    private void addCpArea(String cpName, List<CpEntry> cpList) {
        if (null != cpList && cpList.size() > 0) {
            
            // 展示统计
            if(1 == selectedIndex){
                 StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_show_","cp");
                if(StatisticsFlags.cpDuplicateShow){
                    StatisticsFlags.cpDuplicateShow = false;
                    StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_duplicate_show_","cp");
                }
            }   
            
            FunctionalAreaView areaView = new FunctionalAreaView(getActivity());
            areaView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The cp area uses its own pair of spacing dimensions, different from the category
            // area's.
            areaView.setSpacing(getResources().getDimensionPixelOffset(2131165293),
                    getResources().getDimensionPixelOffset(2131165294));
            areaView.setFunctionName(cpName);

            categoryContainer.addView(areaView, params);
            areaView.setAdapter(new CategoryAreaAdapter(this, cpList));
        }
    }

    private void addFunViewArea(List<FunView> funViews) {
        // Unlike the other areas, this one sends no display statistics.
        if (null != funViews && funViews.size() > 0) {
            FunctionalAreaView areaView = new FunctionalAreaView(getActivity());
            areaView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            areaView.setSpacing(getResources().getDimensionPixelOffset(2131165290),
                    getResources().getDimensionPixelOffset(2131165292));

            areaView.setFunctionName(getResources().getString(2131624270));

            categoryContainer.addView(areaView, params);

            areaView.setAdapter(new FunViewAdapter(this, funViews));
        }
    }

    /**
     * Reuses the order's own click action when it has one; when its params are null they are
     * replaced with new ones. Without an action, a new one keyed to the goods order screen is
     * built. In both cases the quick order id, the name and the create type 2 are added as extras
     * before routing. When the order has its own action, that same object is changed in place.
     */
    private void openQuickOrder(QuickOrder quickOrder) {
        ClickAction ca = new ClickAction();
        ClickParam cp = new ClickParam();
        if (quickOrder.click_action != null) {
            ca = quickOrder.click_action;
            cp = quickOrder.click_action.getParams();
            if (cp == null) {
                cp = new ClickParam();
            }
        } else {
            ca.setKey(GoodsCreateOrderActivity.class.getName());
        }

        cp.putExtra("quick_order_id", quickOrder.quick_order_id);
        cp.putExtra("quick_order_name", quickOrder.name);
        cp.putExtra("type_goods_create_type", 2);
        ca.setParams(cp);

        // selectedItem must already be set by selectCurrentItem, because its name is read here.
        StatisticsAgent.onEvent(getActivity(), "cnt_category_primary_quick_order_click_", selectedItem.name + "-" + quickOrder.name);
        if (1 == selectedIndex) {
            StatisticsAgent.onEvent(getActivity(), "cnt_category_recommend_click_","快捷预约");
            if (StatisticsFlags.quickOrderDuplicateClick) {
                StatisticsFlags.quickOrderDuplicateClick = false;
                StatisticsAgent.onEvent(getActivity(), "cnt_category_recommend_duplicat_click_","快捷预约");
            }
        }
        ActionRouter.route(getActivity(), ca);
    }

    /**
     * 加载右侧推荐项。显示加载状态，加载分类推荐内容
     *
     * @param categoryItem
     */
    private void loadRecommendItems(final CategoryItem categoryItem) {
        // Level 1 asks for recommend content; CategoryCallback receives the item so the result can
        // be stored on it.
        showLoading();
        loadCategory(1, categoryItem.id, new CategoryCallback(this, categoryItem));
    }

    /**
     * 右侧列表项为空的时候要做的UI变化
     *
     */
    private void showItemEmpty(boolean isNetworkError, String msg) {

        // Requires selectedIndex to be a valid index into categoryItems. The method returns early
        // when the item already has content, categories, or (for type 1) non-empty funViews, so a
        // late failure does not replace content that is on screen.
        CategoryItem item = categoryItems.get(selectedIndex);
        if (item.content != null || item.categories != null || (item.type == 1 && funViews != null && funViews.size() > 0)) {
            return;
        }
        
        clearCategoryArea();
        if (isNetworkError) {
            listEmptyView.setNonetworkTxt(msg);
            listEmptyView.showNonetwork();
        }else {
        	listEmptyView.showNodata();
        }
    }

    private void loadCategoryItems(CategoryItem cr) {
        // Level 0 loads the sub-category content of the item; SubCategoryCallback receives the
        // item.
        showLoading();
        loadCategory(0, cr.id, new SubCategoryCallback(this, cr));
    }

    private void showPageContent()
    {
    	pageEmptyLayout.setVisibility(View.VISIBLE);
        pageEmptyView.gone();
    }

    private void showListContent()
    {
        categoryContainer.setVisibility(View.VISIBLE);
        listEmptyView.gone();
    }

    private void clearCategoryArea() {
        // The banner lives outside the container, so it is hidden separately from removing the
        // area views.
        bannerLayout.setVisibility(View.GONE);
        categoryContainer.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only the first time; later calls return the same
        // rootView.
        if (null == rootView) {
            rootView = inflater.inflate(2130903109, null);
            
            // 搜索框
            rootView.findViewById(2131493283).setOnClickListener(this);

            // 分类列表
            listView = (ListView) rootView.findViewById(2131493287);
            categoryListAdapter = new CategoryListAdapter(this, null);
            listView.setAdapter(categoryListAdapter);
            listView.setOnItemClickListener(new CategoryItemClickListener(this));

            // 分类内容区域
            categoryContainer = (LinearLayout) rootView.findViewById(2131493268);
            
            // Two loaders are used: a plain one for content icons, and one for large images such
            // as the banner, with a default drawable.
            imageLoader = new ImageLoaderBuilder(getHostActivity()).build(0);

            bannerImageLoader = new ImageLoaderBuilder(getHostActivity()).build(false, 2130837889, 0, 0);

            bannerImage = (ImageView) rootView.findViewById(2131493290);

            bannerLayout = rootView.findViewById(2131493289);
            
            pageEmptyLayout = rootView.findViewById(2131493286);

            listEmptyView = (CommEmptyView) rootView.findViewById(2131493288);
            listEmptyView.setClickCallback(new EmptyViewClickCallback(this));
            
            pageEmptyView = (CommEmptyView) rootView.findViewById(2131493285);
            pageEmptyView.setClickCallback(new NetErrorClickCallback(this));

            ((NaviViewHost) getHostActivity()).onNaviViewCreated(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the top level on every resume, so the category list is fetched again each time
        // the fragment comes back.
        loadTopLevel();
    }

    final void refreshCategories()
    {
        // The old selection is found again by id. Example: if selectedItem had id 42 and it now
        // sits at index 3, selectedIndex becomes 3. If it is not found, the index stays 0. If
        // several items share the id, the last match wins because the loop never breaks.
        selectedIndex = 0;
        if (null != selectedItem) {
            for (int i = 0; i < categoryItems.size(); i++) {
                CategoryItem item = categoryItems.get(i);
                if (selectedItem.id == item.id) {
                    selectedIndex = i;
                }
            }
        }
        showPageContent();
        clearCategoryArea();
        categoryListAdapter.notifyDataSetChanged();
        // selectCurrentItem reads categoryItems.get(selectedIndex), so categoryItems must not be
        // empty when this runs.
        selectCurrentItem();
    }

    final void loadTopLevel()
    {
        // The top level uses level -1 with id 0; TopLevelCallback handles the result.
        loadCategory(-1, 0, new TopLevelCallback(this));
    }

    /**
     * 选中当前分类项，并刷新右侧推荐项
     *
     */
    final void selectCurrentItem() {
        // Stores the item as selectedItem so that a later refreshCategories can find it again by
        // id and openQuickOrder can read its name.
        final CategoryItem categoryItem = categoryItems.get(selectedIndex);
        selectedItem = categoryItem;

        StatisticsAgent.onEvent(getHostActivity(), "cnt_category_primary_category_click_",categoryItem.name);
        
        showListContent();
        
        clearCategoryArea();
        if (categoryItem.type == 1) {
            if (null != funViews && !funViews.isEmpty()) {
                addFunViewArea(funViews);
            } else {
                showItemEmpty(false, "");
            }
        } else if (categoryItem.type == 0) {
            if (categoryItem.content != null) {
                showItemContent();
            } else {
                loadCategoryItems(categoryItem);
            }
        } else {
            // For recommend-type items the old categories are dropped. With cached content, a
            // fresh recommend request is sent while the cached content is drawn; without it, a
            // full recommend load runs.
            categoryItem.categories = null;
            if (categoryItem.content != null) {
                requestRecommend(categoryItem);
                showItemContent();
            } else {
                loadRecommendItems(categoryItem);
            }

        }
    }

    /**
     * 把分类内容显示到屏幕上
     *
     */
    final void showItemContent() {
        // Draws the current item's areas into the cleared container. Type 1 shows only funViews.
        // Type 2 swaps both area titles and adds its own categories area first. Then the first
        // banner, the quick orders, the content categories and the cp list follow in that order.
        showListContent();
        clearCategoryArea();
        final CategoryItem cr = categoryItems.get(selectedIndex);
        bannerLayout.setVisibility(View.GONE);
        if (cr.type == 1) {
            if (null != funViews && !funViews.isEmpty()) {
                addFunViewArea(funViews);
            } else {
                showItemEmpty(false, "");
            }
            return;
        }
        String categoryTitle = getResources().getString(2131624270);
        String cpTitle = getResources().getString(2131624273);
        if (cr.type == 2) {
            categoryTitle = getResources().getString(2131624272);
            cpTitle = getResources().getString(2131624274);
            addCategoryArea(getResources().getString(2131624271), cr.categories);
        }

        if (cr.content != null) {
            CategoryContent contents = cr.content;
            if (contents.bannerList != null && contents.bannerList.size() > 0) {
                // Only the first banner of the list is shown, in the separate banner layout.
                Banner banner = contents.bannerList.get(0);
                
                // 展示统计
                if(1 == selectedIndex){
                    StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_show_","banner");
                    if(StatisticsFlags.bannerDuplicateShow){
                        StatisticsFlags.bannerDuplicateShow = false;
                        StatisticsAgent.onEvent(getHostActivity(), "cnt_category_recommend_duplicate_show_","banner");
                    }
                }
                
                bannerImageLoader.loadImage(banner.icon, bannerImage);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerImage.setOnClickListener(new BannerClickListener(this, banner));
            }
            addQuickOrderArea(contents.quickOrderList);
            addCategoryArea(categoryTitle, contents.categoryList);
            addCpArea(cpTitle, contents.cpList);
        } else {
            // showItemEmpty still returns early when a type-2 item has categories, so that area
            // stays visible without content.
            showItemEmpty(false, "");
        }

    }


}
