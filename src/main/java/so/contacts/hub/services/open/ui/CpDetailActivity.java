/*
 * Shows a provider's detail page: a header with images and counts, coupons, a comment entry, a
 * paged goods list with category tabs, and a shopping-cart bar. onCreate finishes duplicates, sets
 * the layout and reads cp_id from the click parameters; only a non-zero id leads to initViews,
 * which wires the views and then starts the detail request, the first goods page and a background
 * cart task. Results reach callback objects built with this activity, and the package-visible bind
 * methods fill the page from the detail and goods data. Scrolling the goods list drives the sticky
 * category strip and the title-bar fade. Cart additions pass through a login check, a fly
 * animation and a background task. onDestroy cancels the three requests and clears the image
 * caches.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageFadeTitleActivity;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.AlphaChangeListener;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.ViewAlphaController;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.ui.CpCouponListActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.AnimUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.HorizontalListView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.GoodsCategoryAdapter;
import so.contacts.hub.services.open.adapter.GoodsListAdapter;
import so.contacts.hub.services.open.adapter.SecondaryGoodsCategoryAdapter;
import so.contacts.hub.services.open.bean.CpCouponDto;
import so.contacts.hub.services.open.bean.CpDetailBean;
import so.contacts.hub.services.open.bean.CpInfo;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsCategory;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsListInfo;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.CpDetailResp;
import so.contacts.hub.services.open.resp.GoodsCommentResp;
import so.contacts.hub.services.open.resp.GoodsListResp;

public class CpDetailActivity extends YellowPageFadeTitleActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AlphaChangeListener,
        CommEmptyView.EmptyViewClickCallback {

    private static final String TAG = "CpDetailActivity";

    /**
     * Set to false on the first non-null detail binding; nothing in this class reads it
     * afterwards.
     */
    private boolean isFirstLoad = true;

    /**
     * Page number sent with each goods request, starting at 1; loadGoodsList sends whatever value
     * it holds when called.
     */
    int pageIndex = 1;
    /**
     * Starts at -1, the same id that bindGoodsList gives its "all" entry, so the adapter
     * highlights that entry until another tab is chosen.
     */
    long selectedCategoryId = -1;

    /**
     * Set from the click parameters in readIntentArgs; 0 means no provider and ends the activity
     * before any view or request is set up.
     */
    long cpId;
    String cpName;

    // 分类列表相关控件
    HorizontalListView categoryList;
    GoodsCategoryAdapter categoryAdapter = null;
    /**
     * Built once in bindGoodsList with the "all" entry first; onScroll uses its size to decide
     * whether the sticky strip is managed at all.
     */
    private List<GoodsCategory> categories = null;
    /**
     * Shares one adapter with categoryList, so selection and data stay the same in both strips;
     * onScroll shows it once the inline strip would be hidden under the title bar.
     */
    HorizontalListView stickyCategoryList;

    // 商品列表相关控件
    GoodsListAdapter goodsAdapter;
    CustomListView goodsListView;
    /**
     * Full-page empty view for the detail request; a click on it (id empty_view) reloads the
     * detail and, if no goods are shown yet, the goods list.
     */
    private CommEmptyView goodsEmptyViewHolder;

    /**
     * Empty view for the goods list alone; it is hidden at the start of each goods request, and a
     * click on it reloads the list.
     */
    CommEmptyView goodsEmptyView;

    // 优惠券相关控件
    private View couponView;
    private TextView couponTitleText;

    // cp信息页信息
    CpDetailBean cpDetail;

    // 头部相关控件
    private View headerView;
    private ImageView bigIconView;
    private View infoView;
    private ImageView iconView;
    private TextView nameText;
    private TextView introText;
    private TextView serveAmountText;
    private TextView favCountText;

    // 评论入口
    private View commentEntryView;
    private TextView commentCountText;

    // 评论列表控件
    ListView commentListView;
    private ParserTask<GoodsCommentResp> commentListRequest;

    // 商品列表请求
    private ParserTask<GoodsListResp> goodsListRequest;

    private DataLoader imageLoader;
    DataLoader secondaryImageLoader;
    private ParserTask<CpDetailResp> cpDetailRequest;

    private TextView cartCountText;
    private TextView cartPriceText;
    private TextView cartShortageText;
    View cartBar;
    View addCartButton;
    private ImageView cartAnimIcon;

    // 精选
    private View fineTagView;
    private String fineH5Url;

    // 滚动相关
    private ViewAlphaController titleFader;
    /**
     * Scroll distance over which the title goes from transparent to opaque; starts at 350 in
     * initViews and onScroll raises it to the header image height once that is known.
     */
    private int scrollRange;

    boolean pendingAddToCart;
    boolean pendingCheckout;
    // 当前选中的商品规格
    GoodsSku selectedSku;
    long lastGoodsId;

    ThemeDialog dialog;

    /**
     * Last clamped offset given to updateHeaderOffset, always in the range -scrollRange..0; it
     * starts at 0, which forces the first update.
     */
    private int lastScrollY;


    boolean isCartChecking = false;
    // Handler
    Handler handler = new CpDetailHandler(CpDetailActivity.this);

    private AdapterView.OnItemClickListener categoryItemClickListener;

    private View.OnClickListener addCartClickListener;

    /**
     * Both listeners are built here, before any view exists, so initViews and the goods adapter
     * can attach the same instances.
     */
    public CpDetailActivity() {
        super();
        categoryItemClickListener = new CategoryItemClickListener(this);
        addCartClickListener = new AddToCartClickListener(this);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Starts a new comment request only when none exists or the last one has finished, so repeated
     * detail bindings never run two at once; the returned task is kept so onDestroy can cancel it.
     */
    private void loadCommentList() {
        AppLogger.info(TAG, "SpeedLog loadCommentlistData=" + System.currentTimeMillis());
        if (commentListRequest == null || (!commentListRequest.isRunning())) {
            commentListRequest = GoodsPriceUtils.requestServiceList(cpId, 0, (byte) 1, CpDetailActivity.this, null,
                    new CommentListCallback(this), false, 0);
        }
    }

    /**
     * Cancels any goods request still running, so an older page or category cannot append its
     * goods after a newer one. It then hides the list's empty view and shows its bound view before
     * asking for up to 20 goods of the current category and page.
     */
    final void loadGoodsList() {
        AppLogger.info(TAG, "SpeedLog loadGoodsListData=" + System.currentTimeMillis());
        ParserTaskUtils.cancelTask(goodsListRequest);
        goodsEmptyView.gone();
        goodsEmptyView.showBindview(true);

        String url = ApiUrls.GOODS_LIST_URL;
        Map<String, String> params = OpenPlatformApi.buildTaggedCpParams(cpId, selectedCategoryId, pageIndex, 20);
        goodsListRequest = new GoodsListLoadCallback(this, url, params,
                GoodsListResp.class, this, null);
        goodsListRequest.asyncParse();
    }

    private void handleCouponClick() {
        openCouponList();
    }

    /**
     * A null or empty list does nothing. One coupon runs that coupon's jump action directly. More
     * than one opens the coupon list screen, which receives the whole list as a Serializable
     * extra.
     */
    private void openCouponList() {
        List<CpCouponDto> list = cpDetail.getCouponList();
        if (list == null || list.isEmpty()) {
            return;
        }

        // 若仅一张优惠券，不必弹出优惠券列表，直接跳转优惠券
        if (list.size() == 1) {
            CpCouponDto coupon = list.get(0);
            ServiceNavigator.doClickAction(this, coupon.getJumpAction(), "");
            return;
        } else {
            // 优惠券列表
            Intent intent = new Intent(CpDetailActivity.this, CpCouponListActivity.class);
            intent.putExtra("cp_coupons", (Serializable) list);
            startActivity(intent);
        }
    }

    /**
     * Opens the full comment list through a ClickAction keyed by the class name, passing the
     * provider id, its name as the title, and this class as the source.
     */
    private void openAllComments() {
        ClickAction action = new ClickAction();
        action.setKey(GoodsCommentListActivity.class.getName());
        ClickParam param = new ClickParam();
        param.putExtra("cp_id", cpId);
        param.putExtra("title", cpName);
        param.putExtra("activity_from", CpDetailActivity.class.getName());
        action.setParams(param);
        ServiceNavigator.doClickActionWithFlags(this, action);
    }

    /**
     * The views and requests are set up only when readIntentArgs found a provider id; otherwise
     * that method has already called finish.
     */
    private void initPage() {
        if (readIntentArgs()) {
            initViews();
        }
    }

    /**
     * The ratio parameter is ignored and recomputed: the offset divided by the header height minus
     * the title-bar-plus-status-bar dimension, capped at 1. The cosine curve maps 0..1 to 0..1,
     * easing at both ends. Example: if the divisor is 200 and the offset 100, the ratio is 0.5,
     * cos(0.5π) is 0, tmp is 0.5, and the alpha is 127. An offset of 0 gives alpha 0, and a ratio
     * of 1 gives 255.
     */
    private void updateTitleAlpha(float ratio, int h, int offset) {
        // 渐变进度按头部高度减去固定尺寸计算
        ratio = (float) offset / (int) (h - getResources().getDimension(R.dimen.dratavia_title_bar_and_status_hight));
        if (ratio > 1) {
            ratio = 1;
        }
        float num = ratio;
        float tmp = (float) Math.cos(Math.PI * num);
        tmp = 1.0f - tmp;
        tmp = 0.5f * tmp;

        titleFader.setAlpha((int) (255 * tmp));
    }

    /**
     * Clamps scrollY into -scrollRange..0; with a range of 350, -500 becomes -350 and 20 becomes
     * 0. The fade is recomputed only when the offset changed, when forced, or while the last
     * offset was 0. The caller's sign is flipped, so the offset passed on is never negative.
     */
    private void updateHeaderOffset(int scrollY, boolean force) {
        scrollY = Math.min(Math.max(scrollY, -scrollRange), 0);
        if (lastScrollY != scrollY || force || lastScrollY == 0) {
            lastScrollY = scrollY;
            final float ratio = (float) -scrollY / scrollRange;
            final int height = scrollRange, offset = -scrollY;
            updateTitleAlpha(ratio, height, offset);
        }
    }

    /**
     * Places the flying icon at the centre of the add button. X uses window coordinates directly.
     * Y is taken relative to the goods list's top, because the list's window y is subtracted.
     * Example: a button at (600, 900) sized 80x80, a list at y 200 and a 40x40 icon give x 620 and
     * y 720. If no add button has been recorded, neither the animation nor the cart addition
     * happens.
     */
    void animateAddToCart(long goodsId, long skuId) {
        if (addCartButton != null) {
            final int[] icon = new int[2];
            final int[] list = new int[2];
            addCartButton.getLocationInWindow(icon);
            goodsListView.getLocationInWindow(list);
            // 设置起始位置
            int startX = icon[0] + addCartButton.getWidth() / 2 - cartAnimIcon.getWidth() / 2;
            int startY = icon[1] - list[1] + addCartButton.getHeight() / 2 - cartAnimIcon.getHeight() / 2;
            cartAnimIcon.setX(startX);
            cartAnimIcon.setY(startY);
            cartAnimIcon.setVisibility(View.VISIBLE);
            // 购物车动画
            AnimUtils.playFlyAnimation(addCartButton, cartBar, cartAnimIcon, list[1], 0.2f);
            // 添加购物车
            addToCart(goodsId, skuId, 1);
        }
    }

    /**
     * The cart write runs on TaskRunner instead of the UI thread; the runnable receives this
     * activity together with the goods id, SKU id and quantity.
     */
    private void addToCart(long gid, long skuId, int num) {
        Runnable task = new CartAddRunnable(this, gid, skuId, num);
        TaskRunner.execute(task);
    }

    /**
     * Without an account name, the login callback keeps the goods id and SKU so the addition can
     * be retried after login. When logged in, one unit is added, using the SKU id or 0 when no SKU
     * was chosen.
     */
    void addSkuToCart(long goodsId, GoodsSku sku) {
        if (!GoodsPriceUtils.hasAccountName()) {
            SkuSelectLoginCallback loginCallback = new SkuSelectLoginCallback(this, goodsId, sku);
            AccountManager2.getInstance().login(CpDetailActivity.this, loginCallback);
        } else if (sku != null) {
            animateAddToCart(goodsId, sku.getId());
        } else {
            animateAddToCart(goodsId, 0);
        }
    }

    /**
     * The dialog and its title are created once and reused; each call replaces the message and the
     * positive button's listener, so only the latest listener is active.
     */
    void showDialog(String message, View.OnClickListener clickListener) {
        if (dialog == null) {
            dialog = ThemeDialogFactory.createDialog(this, R.style.Theme_Ptui_Dialog_Ok);
            dialog.setTitle(R.string.dratavia_common_prompt);
        }

        dialog.setPositiveButton(R.string.dratavia_open_cpdtl_no_cp_data_dialog_btn, clickListener);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Null detail data leaves the page untouched. The name is stored first because openAllComments
     * later sends it as the title. Comments are bound before the header and coupons, and the
     * comments step may start the comment request.
     */
    void bindCpDetail(CpDetailBean detailBean) {
        if (detailBean != null) {
            cpName = detailBean.getName();
            bindComments(detailBean);

            bindHeader(detailBean);

            bindCoupons(detailBean);

            if (isFirstLoad) {
                isFirstLoad = false;
            }
        }
    }

    /**
     * Runs the cart initialisation off the UI thread; initViews calls it with null before any
     * goods data exists.
     */
    void handleGoodsInfo(GoodsInfoDto goodsInfo) {
        Runnable task = new CartInitRunnable(this, goodsInfo);
        TaskRunner.execute(task);
    }

    /**
     * The category strips are set up only on the first page, while categoryAdapter is still null;
     * later pages only append goods. The strips appear only when the first provider entry has at
     * least two tags.
     */
    void bindGoodsList(GoodsListInfo listInfo) {
        if (categoryAdapter == null) {
            List<CpInfo> cpList = listInfo.getCp_list();
            if (cpList == null || cpList.isEmpty()) {
                categoryList.setVisibility(View.GONE);
            } else {
                Analytics.onEvent(CpDetailActivity.this, "cnt_open_cp_detail_category_show");
                CpInfo ci = cpList.get(0);
                List<GoodsCategory> tags = ci.getTag();
                if (tags == null || tags.size() < 2) {
                    categoryList.setVisibility(View.GONE);
                } else {
                    // 添加“全部” 选项
                    GoodsCategory allMenu = new GoodsCategory(-1, getString(R.string.dratavia_group_buy_all), 0);

                    // 所有分类列表
                    categories = new ArrayList<GoodsCategory>();
                    categories.add(allMenu);

                    // 折扣菜单
                    GoodsCategory discountMenu = null;
                    for (GoodsCategory cate : tags) {
                        if (cate == null) {
                            continue;
                        }

                        final long cateId = cate.getId();
                        // Tags with this id are held back and added after all the others, and the
                        // final order is then set by the comparator.
                        if (cateId == -9999L) {
                            discountMenu = cate;
                            continue;
                        }

                        categories.add(cate);
                    }

                    // 如果“折扣”菜单存在，移到末尾
                    if (discountMenu != null) {
                        categories.add(discountMenu);
                    }

                    // The comparator receives this activity, and the order it gives is the order
                    // both strips display.
                    Collections.sort(categories, new GoodsCategoryComparator(CpDetailActivity.this));

                    categoryAdapter = new SecondaryGoodsCategoryAdapter(this);
                    categoryAdapter.updateCategories(categories);
                    categoryAdapter.setSelectedId(selectedCategoryId);
                    categoryList.setAdapter(categoryAdapter);
                    stickyCategoryList.setAdapter(categoryAdapter);
                    categoryList.setVisibility(View.VISIBLE);
                }
            }
            // The sticky copy always starts hidden; from here on only onScroll shows it.
            stickyCategoryList.setVisibility(View.GONE);

        }
        // 设置添加购物车按钮是否可见
        List<GoodsBean> goodsList = listInfo.getGoods_list();
        // The cart bar and its goods-info parts are shown as soon as any goods item on this page
        // has is_support_cart equal to 1; nothing here hides them again on a later page.
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsBean goods : goodsList) {
                if (goods.is_support_cart() == 1) {
                    cartBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.dratavia_cart_goods_info_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.dratavia_goods_info_divider).setVisibility(View.VISIBLE);
                }
            }
        }

        // Appends rather than replaces, so each later page adds to the goods already listed.
        goodsAdapter.appendGoods(listInfo.getGoods_list());
    }

    /**
     * The coupon area is clickable only when there is at least one coupon; an empty title keeps
     * the text the layout already had.
     */
    private void bindCoupons(CpDetailBean detailBean) {
        List<CpCouponDto> list = detailBean.getCouponList();
        if (list == null || list.isEmpty()) {
            couponView.setVisibility(View.GONE);
        } else {
            Analytics.onEvent(CpDetailActivity.this, "cnt_open_cp_detail_coupon_show");
            couponView.setOnClickListener(this);
            couponView.setVisibility(View.VISIBLE);
            String couponTitle = detailBean.getCouponTitle();
            if (!TextUtils.isEmpty(couponTitle)) {
                couponTitleText.setText(couponTitle);
            }
        }
    }

    /**
     * Both the entry source and a missing one are recorded, the latter as TYPE_OTHER. A cp_id of
     * 0, which is also the default when the extra is absent, shows a toast and finishes the
     * activity, and false tells initPage to skip the views.
     */
    private boolean readIntentArgs() {
        ClickParam intent = clickParam;

        cpId = intent.getLongExtra("cp_id", 0);

        String entryStr = intent.getStringExtra("extra_entry_str");
        AppLogger.debug(TAG, "entryStr:" + entryStr);
        if (!TextUtils.isEmpty(entryStr)) {
            Analytics.onEventWithValue(CpDetailActivity.this, "cnt_open_cp_detail_entry", entryStr);
        } else {
            Analytics.onEventWithValue(CpDetailActivity.this, "cnt_open_cp_detail_entry", ServiceNavigator.TYPE_OTHER);
        }
        if (cpId == 0) {
            ToastUtil.showShortToast(this, R.string.dratavia_open_cpdtl_not_exsit);
            finish();
            return false;
        }
        return true;
    }

    /**
     * The comment request is started only when the detail reports at least one comment; otherwise
     * the entry is hidden and nothing is loaded.
     */
    private void bindComments(CpDetailBean detailBean) {
        if (detailBean.getCommentAmount() > 0) {
            commentEntryView.setVisibility(View.VISIBLE);
            commentCountText.setText(getString(R.string.dratavia_user_comment_count, detailBean.getCommentAmount()));
            loadCommentList();
        } else {
            commentEntryView.setVisibility(View.GONE);
        }
    }

    private void scrollToOffset(int scrollY) {
        AppLogger.info(TAG, "scrollTo:" + scrollY);
        updateHeaderOffset(scrollY, false);
    }

    /**
     * The small icon is loaded only when its address is non-empty; the large image is always
     * passed to the loader. The fine tag is shown only when is_fine is 1, and its link is stored
     * for onClick.
     */
    private void bindHeader(CpDetailBean detailBean) {
        imageLoader.load(detailBean.getBigIcon(), bigIconView);
        infoView.setVisibility(View.VISIBLE);
        nameText.setText(detailBean.getName());
        introText.setText(detailBean.getIntroduction());
        if (!TextUtils.isEmpty(detailBean.getIcon())) {
            imageLoader.load(detailBean.getIcon(), iconView);
        }
        serveAmountText.setText(String.valueOf((detailBean.getServeAmount())));
        favCountText.setText(String.valueOf(detailBean.getFavCount()));
        if (detailBean.getIs_fine() == 1) {
            fineTagView.setVisibility(View.VISIBLE);
        } else {
            fineTagView.setVisibility(View.GONE);
        }
        fineH5Url = detailBean.getFine_h5();
    }

    /**
     * The header is added with null data and selectable set to false, so tapping it produces no
     * item to open. The view lookups and listeners must all be in place before the three loads at
     * the end, because their callbacks bind into these views.
     */
    private void initViews() {
        imageLoader = new ImageLoaderBuilder(this).build(false, -1);

        goodsListView = (CustomListView) findViewById(R.id.goods_list_view);
        headerView = View.inflate(this, R.layout.cp_detail_header, null);
        goodsListView.addHeaderView(headerView, null, false);

        goodsAdapter = new GoodsListAdapter(this, addCartClickListener);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnScrollListener(this);
        goodsListView.setAutoLoadMore(true);
        goodsListView.setOnLoadListener(new CpDetailLoadMoreListener(CpDetailActivity.this));
        goodsListView.setOnItemClickListener(this);

        categoryList = (HorizontalListView) findViewById(R.id.dratavia_open_cpdtl_category_list);
        categoryList.setOnItemClickListener(categoryItemClickListener);

        bigIconView = (ImageView) findViewById(R.id.cp_detail_big_icon);
        infoView = findViewById(R.id.cp_detail_info_extra_information);

        int width = BitmapUtils.getDisplayMetrics(this).widthPixels;
        // Keeps the large image at a 0.486 height-to-width ratio of the screen width; on a
        // 1080-pixel-wide screen that is 524 pixels high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.486));
        bigIconView.setLayoutParams(layoutParams);

        // 初始化导航栏
        setTitle(R.string.dratavia_open_cpdtl_title);
        View title = getTitleBar();
        if (title != null) {
            // The title bar starts transparent with no text or divider; titleFader then fades the
            // opaque title colour in as the list scrolls.
            title.setBackgroundColor(getResources().getColor(R.color.yellowpage_title_bg_transparent));
        }
        showTitleText(false);
        setBackIcon(R.drawable.ic_title_back);
        showTitleDivider(false);

        titleFader = new ViewAlphaController(title, new ColorDrawable(getResources().getColor(R.color.yellowpage_title_bg)));
        scrollRange = 350;
        titleFader.setListener(this);

        couponView = findViewById(R.id.animated_coupon_view);
        couponTitleText = (TextView) findViewById(R.id.cp_detail_coupon_title);

        commentCountText = (TextView) findViewById(R.id.cp_detail_comment_count_text);
        commentEntryView = findViewById(R.id.cp_detail_comment_entry);
        commentEntryView.setOnClickListener(this);

        commentListView = (ListView) findViewById(R.id.cp_detail_comment_list_view);

        fineTagView = findViewById(R.id.cp_detail_fine_tag);
        fineTagView.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.cp_detail_icon);
        nameText = (TextView) findViewById(R.id.cp_detail_name);
        introText = (TextView) findViewById(R.id.cp_detail_introduction);
        serveAmountText = (TextView) findViewById(R.id.cp_detail_service_amount);
        favCountText = (TextView) findViewById(R.id.cp_detail_fav_count);

        stickyCategoryList = (HorizontalListView) findViewById(R.id.sticky_category_list);
        stickyCategoryList.setOnItemClickListener(categoryItemClickListener);

        goodsEmptyViewHolder = (CommEmptyView) findViewById(R.id.empty_view);
        goodsEmptyViewHolder.setClickCallback(this);
        goodsEmptyViewHolder.setBindview(findViewById(R.id.goods_list_empty_view));

        // 列表空页
        goodsEmptyView = (CommEmptyView) findViewById(R.id.dratavia_goodslist_empty_view);
        goodsEmptyView.setClickCallback(this);

        cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
        // 初始化购物栏
        cartBar = findViewById(R.id.shopping_cart_bar);
        cartCountText = (TextView) findViewById(R.id.goods_cart_num);
        cartPriceText = (TextView) findViewById(R.id.goods_price_text);
        cartShortageText = (TextView) findViewById(R.id.goods_shortage_text);

        cartBar.setOnClickListener(this);

        setFilingListeners();

        loadCpDetail();
        loadGoodsList();
        handleGoodsInfo(null);
    }

    /**
     * Each of the three cart lookups falls back to 0 when it throws, so a failed read hides the
     * matching part of the bar instead of stopping the refresh.
     */
    final void refreshShoppingCart() {
        long cartCnt = 0L;
        try {
            cartCnt = CartDataManager.getInstance().getQuantityForCp(cpId, false, 0L);
        } catch (DrataviaException e) {
            AppLogger.warn(TAG, "catch DrataviaException throw by refreshShoppingCart.", e);
        }
        
        
        if (cartCnt != 0) {
            cartCountText.setText(String.valueOf(cartCnt));
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.GONE);
        }


        long totalPrice = 0L;
        try {
            totalPrice = CartDataManager.getInstance().getTotalPrice(cpId, false, 0L);
        } catch (DrataviaException e) {
            AppLogger.warn(TAG, "catch DrataviaException throw by refreshShoppingCart.", e);
        }
        
        
        if (totalPrice > 0) {
            // The total is stored in hundredths and shown with two decimals rounded half up; 1999
            // becomes 19.99.
            double price = new BigDecimal((double) totalPrice / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // 富文本处理
            String priceText = getResources().getString(R.string.dratavia_rmb, price);
            SpannableString tv = new SpannableString(priceText);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18,true);
            // The size span starts at index 1, so the first character of the formatted string
            // keeps its normal size while the rest is drawn at 18dp.
            tv.setSpan(absoluteSizeSpan, 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cartPriceText.setText(tv);
            cartPriceText.setVisibility(View.VISIBLE);
        } else {
            cartPriceText.setVisibility(View.GONE);
        }


        int minNum = 0;
        try {
            minNum = CartDataManager.getInstance().getCpMinNum(cpId, false, 0L);
        } catch (DrataviaException e) {
            AppLogger.warn(TAG, "catch DrataviaException throw by refreshShoppingCart.", e);
        }
        
        // Shows how many more items are needed to reach the minimum; a minimum of 3 with 1 in the
        // cart shows 2. If the minimum lookup fails, it stays 0 and the note is hidden.
        if (cartCnt < minNum) {
            cartShortageText.setText(getString(R.string.dratavia_purchase_of_pieces, minNum - cartCnt));
            cartShortageText.setVisibility(View.VISIBLE);
        } else {
            cartShortageText.setVisibility(View.GONE);
        }
    }

    /**
     * The two strips get different fling listeners, one for each direction, and both are built
     * with this activity.
     */
    private void setFilingListeners() {
        stickyCategoryList.setOnFilingListener(new ForwardFlingInOrderListener(CpDetailActivity.this));
        categoryList.setOnFilingListener(new ForwardFlingReverseListener(CpDetailActivity.this));
    }

    /**
     * Each call replaces cpDetailRequest without cancelling the previous one. The full-page empty
     * view is passed to the callback, and the request is started only after its headers are set.
     */
    private void loadCpDetail() {
        AppLogger.info(TAG, "SpeedLog loadCpDetailData=" + System.currentTimeMillis());
        String url = OpenPlatformApi.cpInfoUrl;
        Map<String, String> params = OpenPlatformApi.buildCpParams(cpId);
        cpDetailRequest = new CpDetailLoadCallback(this, url, params, CpDetailResp.class, this,
                goodsEmptyViewHolder);
        cpDetailRequest.getHeaders().put("Cookie", "");
        cpDetailRequest.asyncParse();
    }

    /**
     * Click handling depends on this: no click on the page is handled until cpDetail has been set.
     */
    private boolean hasCpDetail() {
        return cpDetail != null;
    }

    // --------------------------
    // Interface Methods

    @Override
    public void onAlphaChanged(int alpha, View titleView) {
        AppLogger.debug(TAG, "alpha:" + alpha);
        // At an alpha of 220 or more the title is treated as opaque: active back icon, divider and
        // title text. Below that they are reverted, and at exactly 0 the background is also reset
        // to the transparent colour.
        if (alpha >= 220) {
            setBackIcon(R.drawable.ic_title_back_active);
            
            showTitleDivider(true);
            showTitleText(true);
        } else {
            if (alpha == 0) {
                titleView.setBackgroundColor(getResources().getColor(R.color.yellowpage_title_bg_transparent));
            }
            
            showTitleText(false);
            showTitleDivider(false);
            setBackIcon(R.drawable.ic_title_back);
        }
    }

    // --------------------------
    // Parents' Public/Protected Methods
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择规格后加入购物车
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            GoodsInfoDto goodsInfo = (GoodsInfoDto) data.getSerializableExtra("extra_goods_info");
            if (goodsInfo != null) {
                GoodsSku sku = goodsInfo.getSelectedSku();
                if (sku != null) {
                    selectedSku = sku;
                    long goodsId = goodsInfo.getGid();
                    addSkuToCart(goodsId, sku);
                } else {
                    addSkuToCart(goodsInfo.getGid(), null);
                }
            }
        } else if (requestCode == 10 || requestCode == 11) {
            // 从商品详情或购物车返回，刷新购物车
            refreshShoppingCart();
        } else if (resultCode == 51 && data != null) {
            GoodsInfoDto goodsInfo = (GoodsInfoDto) data.getSerializableExtra("extra_goods_info");
            if (goodsInfo != null) {
                // update SKU
                selectedSku = goodsInfo.getSelectedSku();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!hasCpDetail()) {
            return;
        }
        AppLogger.info(TAG, "SpeedLog onClick=" + System.currentTimeMillis());
        switch (v.getId()) {
            case R.id.animated_coupon_view:
                Analytics.onEvent(CpDetailActivity.this, "cnt_open_cp_detail_coupon");
                handleCouponClick();
                break;

            // Opening the cart needs an account; without one, a login is started with a callback
            // instead. The cart screen is launched with request code 11, so onActivityResult
            // refreshes the bar when it returns.
            case R.id.dratavia_shopping_cart_layout:
                if (!GoodsPriceUtils.hasAccountName()) {
                    AccountManager2.getInstance().login(this, new CartLoginCallback(this));
                } else {
                    ClickAction action = new ClickAction();
                    action.setKey(ShoppingCartActivity.class.getName());
                    ClickParam params = new ClickParam();
                    params.putExtra("extra_entry_str", ServiceNavigator.TYPE_CP_DETAIL);
                    action.setParams(params);
                    ServiceNavigator.doClickActionForResult(this, action, 11);
                }
                break;
            case R.id.cp_detail_comment_entry:
                Analytics.onEvent(CpDetailActivity.this, "cnt_open_cp_detail_all_comment");
                openAllComments();
                break;
            // The fine tag does nothing when the detail had no link for it.
            case R.id.cp_detail_fine_tag:
                if (!TextUtils.isEmpty(fineH5Url)) {
                    ServiceNavigator.startDetailPage(this, this.getResources().getString(R.string.yellowpage_fine), fineH5Url);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        ActivityStack act = ActivityStack.getInstance();
        // Runs before setContentView, so duplicate handling happens before any layout or request
        // exists.
        act.finishDuplicates(CpDetailActivity.this);
        
        setContentView(R.layout.activity_cp_detail);
        initPage();
        AppLogger.info(TAG, "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // 确保取消请求
        ParserTaskUtils.cancelTask(cpDetailRequest);
        ParserTaskUtils.cancelTask(commentListRequest);
        ParserTaskUtils.cancelTask(goodsListRequest);
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        if (secondaryImageLoader != null) {
            secondaryImageLoader.clearCache();
        }

        if (goodsAdapter != null) {
            goodsAdapter.releaseImages();
        }

        super.onDestroy();
    }

    @Override
    public void onEmptyViewClick(View view) {
        switch (view.getId()) {
            // Each empty view has its own retry path: the goods empty view reloads only the goods,
            // while the full-page one reloads the detail and also the goods when none are shown.
            case R.id.dratavia_goodslist_empty_view: {
                loadGoodsList();
                break;
            }
            case R.id.empty_view: {
                loadCpDetail();
                if (goodsAdapter == null || goodsAdapter.getCount() == 0) {
                    loadGoodsList();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so header rows added with null data return
        // null and are ignored.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null) {
            Analytics.onEvent(CpDetailActivity.this, "cnt_open_cp_detail_goods");
            GoodsBean goodsBean = (GoodsBean) obj;
            String tradeUrl = goodsBean.getTrade_url();
            // Goods without a trade URL open the native detail screen with request code 10, with
            // the activity id added for seckill items. Goods with a URL open a web detail page
            // carrying the provider id, goods id and entry URL.
            if (TextUtils.isEmpty(tradeUrl)) {
                ClickAction action = new ClickAction();
                action.setKey(GoodsDetailActivity.class.getName());
                ClickParam params = new ClickParam();
                params.putExtra("goodsId", goodsBean.getId());
                params.putExtra("extra_entry_str", ServiceNavigator.TYPE_CP_DETAIL);
                if(goodsBean.getIs_seckill() == 1){
                    params.putExtra("is_second_kill", true);
                    params.putExtra("activity_id", goodsBean.getActivityId());
                }
                action.setParams(params);
                ServiceNavigator.doClickActionForResult(this, action, 10);
            } else {
                ServiceNavigator.startDetailPageFull(this, getString(R.string.go_detail), tradeUrl,
                        null, goodsBean.getCpid(), goodsBean.getId(), null, goodsBean.getEntry_url());

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll event is passed on to the custom list first, for its own handling, such as
        // auto load-more.
        goodsListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // 处理粘住的分类栏
        if (categories != null && categories.size() > 2) {
            if (firstVisibleItem == 0) {
                stickyCategoryList.setVisibility(View.GONE);
            } else if (firstVisibleItem == 1) {
                int scrollY = -(goodsListView.getChildAt(0).getTop());
                int h = getTitleBar().getHeight();
                if (scrollY >= (categoryList.getTop() - h)) {
                    stickyCategoryList.setVisibility(View.VISIBLE);
                } else {
                    stickyCategoryList.setVisibility(View.GONE);
                }
            } else {
                stickyCategoryList.setVisibility(View.VISIBLE);
            }
        }

        View topChild = view.getChildAt(0);
        if (topChild != null) {
            // When the list's own head view is at the top, the offset is 0 and the title fades to
            // transparent. Otherwise the range grows to at least the header image height, and the
            // header's top is used if it is the first child, else the full range, which makes the
            // title fully opaque.
            if (topChild == goodsListView.getHeadView()) {
                scrollToOffset(0);
            } else {
                final View title = headerView;
                final View headerImg = bigIconView;
                final int headerImgHeight = headerImg.getHeight();
                scrollRange = Math.max(scrollRange, headerImgHeight);
                scrollToOffset(topChild == title ? topChild.getTop() : -scrollRange);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll-state changes go only to the custom list; the title fade and sticky strip react
        // to onScroll alone.
        goodsListView.onScrollStateChanged(view, scrollState);
    }

}
