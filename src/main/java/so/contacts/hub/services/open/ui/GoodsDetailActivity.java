/*
 * Shows the detail screen for one goods item. It reads the goods id from the click parameters,
 * fetches the goods asynchronously, then fills the title, price, SKU button, guarantees,
 * second-kill countdown, detail sections and buy/cart bar from the shared goodsInfo field. A
 * two-page VerticalSnapPageLayout holds a pull-to-zoom first page and a scroll page of detail
 * images, which are built only the first time page 1 is selected. Every tap goes through one
 * onClick switch. For multi-SKU goods with nothing selected, buying or adding to the cart first
 * opens GoodsSkuActivity for a result, and onActivityResult applies the returned SKU before
 * continuing. Package-private methods such as onGoodsLoaded, showCoupons and showCountdown have no
 * caller in this class and take results from helper objects built with this activity.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageFadeTitleActivity;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.AlphaChangeListener;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.ViewAlphaController;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.ui.CpCouponListActivity;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.AnimUtils;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.basefunction.widget.CustomServiceView;
import so.contacts.hub.basefunction.widget.ObservableScrollView;
import so.contacts.hub.basefunction.widget.PullToZoomScrollViewEx;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.adapter.ServiceDescAdapter;
import so.contacts.hub.services.open.bean.AppBasicInfo;
import so.contacts.hub.services.open.bean.ContactInfo;
import so.contacts.hub.services.open.bean.CpCouponDto;
import so.contacts.hub.services.open.bean.CpDetailBean;
import so.contacts.hub.services.open.bean.GoodsDesc;
import so.contacts.hub.services.open.bean.GoodsGuarantee;
import so.contacts.hub.services.open.bean.GoodsImgDetails;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsRecommend;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OrderExtraKeys;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.BaseResp;
import so.contacts.hub.services.open.resp.CommentNumber;
import so.contacts.hub.services.open.resp.CpDetailResp;
import so.contacts.hub.services.open.resp.GoodsCommentResp;
import so.contacts.hub.services.open.resp.GoodsDetailResp;
import so.contacts.hub.services.open.resp.GoodsRecommendResp;
import so.contacts.hub.services.open.widget.AvailableTimeLayout;
import so.contacts.hub.services.open.widget.IndexChangeListener;
import so.contacts.hub.services.open.widget.PullZoomPage;
import so.contacts.hub.services.open.widget.ScrollViewPage;
import so.contacts.hub.services.open.widget.VerticalSnapPageLayout;

/**
 * One instance serves as the click, title-alpha, empty-view retry and page-index listener, so it
 * is registered on many views and all of their events reach the methods below.
 */
public class GoodsDetailActivity extends YellowPageFadeTitleActivity implements View.OnClickListener, AlphaChangeListener, EmptyViewClickCallback,
        IndexChangeListener {

    private static final String TAG = "GoodsDetailActivity";

    /** 秒杀倒计时 **/
    private static final long SECOND_KILL_COUNT_DOWN_INTERVAL = 1000;

    /**
     * Request codes for doClickActionForResult, matched in onActivityResult only when the result
     * is RESULT_OK. REQ_CREATE_ORDER reloads the goods, REQ_SKU_VIEW2 only applies the chosen SKU,
     * and REQ_ADD_TO_CART and REQ_BUY_GOODS apply the SKU and then add to the cart or buy.
     */
    private static final int REQ_CREATE_ORDER = 5;
    private static final int REQ_SKU_VIEW2 = 8;
    private static final int REQ_ADD_TO_CART = 10;
    private static final int REQ_BUY_GOODS = 11;
    /**
     * All of its callbacks and messages are removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Current goods. It is null until setGoodsInfo receives a loaded item, and it is replaced as a
     * whole on every reload; onClick and onPageIndexSelected check hasGoods before touching it.
     */
    GoodsInfoDto goodsInfo;
    /**
     * Read from the click parameters. A value of 0 means no goods was given, and readIntentExtras
     * then finishes the activity.
     */
    long goodsId;
    String goodsName;

    /**
     * SKU id preset by the caller. When it is nonzero, updateSkuButton selects the matching SKU on
     * every load, and initViews makes the SKU button unclickable and hides the buy button.
     */
    private long selectedSkuId;
    private boolean firstLoad = true;

    /**
     * Together with a positive activityId, this makes initViews request the activity status before
     * the goods load starts.
     */
    boolean isSecondKill;
    private long activityId;
    private TextView titleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView remindView;

    /**
     * Last clamped offset applied by updateTitleScroll, kept in the range -maxScrollOffset to 0.
     */
    private int currentScrollOffset;
    /**
     * Set to 350 in initViews. It is the scroll span over which the title bar fades in and the
     * bound used to clamp offsets.
     */
    private int maxScrollOffset;

    private View serviceLayout;
    private View guaranteeLayout;
    // views
    PullToZoomScrollViewEx zoomScrollView;
    private LinearLayout detailImageLayout;
    private ObservableScrollView scrollView;

    private ViewGroup guaranteeContainer;
    VerticalSnapPageLayout snapPageLayout;
    private TextView commentView;

    private View emptyDetailLayout;
    private TextView appNameView;

    private Button skuButton;
    private TextView footerView;
    private View extraLayout;
    private TextView cartView;
    private TextView addCartView;
    private View couponLayout;
    private TextView couponTitleView;
    private LinearLayout contentLayout;
    private TextView buyButton;
    private CustomServiceView customServiceView;
    private View introductionLayout;
    ImageView iconView;
    private View cartLayout;

    /**
     * At most one countdown runs at a time: startSecondKillTimer cancels the previous timer before
     * creating a new one, and onDestroy cancels the last one.
     */
    private CountDownTimer secondKillTimer;
    private TextView countdownView;
    View secondKillLayout;
    ListView listView;
    private LinearLayout detailContainer;
    private ImageView flyIconView;
    private TextView commentCountView;
    CommEmptyView emptyView;
    AvailableTimeLayout availableTimeLayout;
    Handler delayedHandler = new AddToCartHandler(this);
    /**
     * While true, taps on the cart button are ignored.
     */
    boolean buyLocked = false;
    /**
     * Last SKU returned by the SKU picker through applySelectedSku. It is passed back to
     * GoodsSkuActivity as extra_goods_sku each time the picker is opened.
     */
    private GoodsSku selectedSkuCache;
    private ViewAlphaController titleBarBackground;
    private ImageView backToTopView;
    /**
     * Set just before the prompt dialog is shown. While it is true, showPromptDialog returns
     * without showing another dialog.
     */
    private boolean dialogShown;
    /**
     * Set by loadDetailImages, so onPageIndexSelected builds the detail image list only on the
     * first selection of page 1.
     */
    private boolean imagesLoaded;
    /**
     * Read from OrderExtraKeys.fromQuickOrderKey and defaults to false. Like a nonzero
     * selectedSkuId, it locks the SKU button and hides the buy button in initViews.
     */
    private boolean isPresetSku = false;

    TextView packageGuideView;
    /**
     * Pay price in cents that was last shown, or the low end of a price range. updatePromotionText
     * passes it to buildSavingText.
     */
    private int selectedPrice;
    /**
     * When non-null, its real value and sale price are added to the order parameters and feed the
     * saving text, and loadVipRecharge skips its request.
     */
    VipRechargeGoodsVo vipRechargeGoods;
    View bottomShoppingLayout;

    /**
     * Full-screen-width loader with the big default background, used for the price image and for
     * every detail image.
     */
    private DataLoader bigImageLoader;
    /**
     * Full-screen-width loader used for the header icon, with GoodsImageCallback as its callback.
     */
    DataLoader imageLoader;
    /**
     * Rebuilt in updateGuarantees each time guarantees are shown, with the green flag drawable as
     * its default.
     */
    private DataLoader guaranteeLoader;
    DataLoader extraImageLoader;
    /**
     * Width is the screen width minus twice guarantee_padding. For example, 1080 px with a padding
     * of 30 px gives 1020 px. Used for the guarantee image section.
     */
    private DataLoader guaranteeImageLoader;
    /**
     * Parser tasks are kept in fields so onDestroy can cancel them. commentParser is also checked
     * so a new comment request does not start while one is still running.
     */
    private ParserTask<GoodsDetailResp> goodsParser;
    private ParserTask<GoodsCommentResp> commentParser;
    private ParserTask<CpDetailResp> cpDetailParser;
    private ParserTask<BaseResp> recommendParser;
    /**
     * Callback for the first load in initViews and for every retry from the empty view.
     */
    private Logger trackCallback = new GoodsTrackCallback(this);

    /**
     * Filled by parseRecommend from a successful response. updatePackageGuide shows its remark,
     * and a tap on package_guide_layout runs its click action.
     */
    GoodsRecommend packageGuide;

    CpDetailBean cpDetail;
    AppBasicInfo appBaseInfo;

    /**
     * Builds "appName,goodsName,gid" for the custom service view, with a null app name treated as
     * empty. For example, a null app name, name Clean and gid 42 give ",Clean,42".
     */
    private void updateChatInfo() {
        String appName = this.goodsInfo.getAppName() == null ? "" : this.goodsInfo.getAppName();
        customServiceView.setChatInfo(appName.concat(",").concat(this.goodsInfo.getName()).concat(",")
                .concat(String.valueOf(this.goodsInfo.getGid())));
    }

    /**
     * Rebuilds the detail container on each load in a fixed order: price image, service-range row,
     * one row per description, then the guarantee image. Each part is added only when its data is
     * present.
     */
    private void buildDetailSections() {
        // Clearing first keeps a reload from stacking duplicate sections under the old ones.
        detailContainer.removeAllViews();

        // 价格
        String priceUrl = goodsInfo.getPriceImg();
        if (!TextUtils.isEmpty(priceUrl)) {
            View priceLayout = View.inflate(this, R.layout.od_yp_goods_annch_bimg_item, null);
            TextView titleView = (TextView) priceLayout.findViewById(R.id.annch_title_tv);
            ImageView bigImageView = (ImageView) priceLayout.findViewById(R.id.big_image_view);
            titleView.setText(R.string.price_detail_title);
            bigImageLoader.load(priceUrl, bigImageView);
            detailContainer.addView(priceLayout);
        }

        String currentCity = AddressManager.getInstance().getCityName();
        // The two range lists are merged into titled entries. The whole list is stored as the
        // see-charge button's tag so that onClick can pass it to showSkuDialog.
        List<ContactInfo> ranges = GoodsPriceUtils.mergeServiceRanges(this, goodsInfo.getServiceRange(), goodsInfo.getServiceRangeRadius());
        if (ranges != null && ranges.size() > 0) {
            View chargeDurationLayout = View.inflate(this, R.layout.od_yp_goods_annch_ct_item, null);
            TextView titleView = (TextView) chargeDurationLayout.findViewById(R.id.non_charge_tv);
            Button seeCharge = (Button) chargeDurationLayout.findViewById(R.id.annch_see_charge_bt);
            TextView strategyView = (TextView) chargeDurationLayout.findViewById(R.id.delivery_time_tv);
            seeCharge.setTag(ranges);
            seeCharge.setOnClickListener(this);
            detailContainer.addView(chargeDurationLayout);

            boolean matched = false;
            // A range matches when its title contains the current city, the city contains the
            // title, or the title equals the all_can_community text. For example, a range titled
            // Beijing matches the city Beijing City. Only the first match updates the delivery
            // hint, and the loop then stops.
            for (ContactInfo r : ranges) {
                String range = r.getTitle();
                if (range.contains(currentCity) || currentCity.contains(range) || getResources().getString(R.string.all_can_community).equals(range)) {
                    updateDeliveryHint(strategyView);
                    matched = true;
                    break;
                }
            }
            // No range covers the current city, so the out-of-range hint is shown with the city
            // name filled in.
            if (!matched) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getString(R.string.hint_goods_detail_out_of_range, currentCity));
            }
        }

        List<GoodsDesc> descList = goodsInfo.getDescList();
        if (descList != null && descList.size() > 0) {
            for (GoodsDesc desc : descList) {
                View descLayout = View.inflate(this, R.layout.od_yp_goods_annch_text_item, null);
                TextView titleView = (TextView) descLayout.findViewById(R.id.annch_tv);
                TextView contentView = (TextView) descLayout.findViewById(R.id.non_charge_tv);
                titleView.setText(desc.getTitle());
                // Centred gravity holds until the posted TextGravityRunnable runs.
                contentView.setGravity(Gravity.CENTER);

                String content = desc.getContent();
                if (!TextUtils.isEmpty(content)) {
                    content = content.trim();
                    // The text is trimmed before it is split on newlines, so leading and trailing
                    // blank lines do not become empty pieces.
                    String[] pieces = content.split("\n");
                    contentView.setText(content);
                    contentView.setVisibility(View.VISIBLE);
                    // Posted to run after the view's pending layout work, with the lines of the
                    // text, rather than applied straight away.
                    contentView.post(new TextGravityRunnable(this, contentView, pieces));
                }
                detailContainer.addView(descLayout);
            }
        }

        String guaranteeUrl = goodsInfo.getImgGuarantee();
        if (!TextUtils.isEmpty(guaranteeUrl)) {
            View guaranteeLayout = View.inflate(this, R.layout.od_yp_goods_annch_bimg_item, null);
            TextView titleView = (TextView) guaranteeLayout.findViewById(R.id.annch_title_tv);
            ImageView bigImageView = (ImageView) guaranteeLayout.findViewById(R.id.big_image_view);
            titleView.setText(R.string.extra_detail_title);
            guaranteeImageLoader.load(guaranteeUrl, bigImageView);
            detailContainer.addView(guaranteeLayout);
        }
    }

    /**
     * The countdown is shown only when the promotion for the located city has the second-kill flag
     * 1 and the server time lies in the half-open range from begin to end. The timer runs for end
     * minus server time and ticks every 1000 ms. For example, begin 1000, end 61000 and server
     * time 1000 give a 60000 ms countdown. At server time 61000 the layout is hidden instead.
     */
    final void startSecondKillTimer() {
        String cityKey = CityPrefs.getLocationCity();
        PromotionActivityDto activity = goodsInfo.getUserPromotionActivityInfoWithCity(cityKey);
        // Cancelling first keeps a reload from leaving two timers writing to the same countdown
        // view.
        if (secondKillTimer != null) {
            secondKillTimer.cancel();
        }
        if (activity != null && activity.getIsSecondKill() == 1 && activity.getBeginDate() <= goodsInfo.getServer_time()
                && goodsInfo.getServer_time() < activity.getEndDate()) {
            secondKillLayout.setVisibility(View.VISIBLE);
            secondKillTimer = new SecondKillTimer(this, activity.getEndDate() - goodsInfo.getServer_time(), SECOND_KILL_COUNT_DOWN_INTERVAL,
                    activity);
            secondKillTimer.start();
        } else {
            secondKillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three states. If detail images exist and nothing has been added yet, a "more
     * detail" footer goes in. If no detail data of any kind exists, the empty layout is shown.
     * Otherwise only the image layout is shown.
     */
    private void updateDetailVisibility() {
        // 是否有详情

        if (TextUtils.isEmpty(this.goodsInfo.getIntroductionUrl())) {
            introductionLayout.setVisibility(View.GONE);
        } else {
            introductionLayout.setVisibility(View.VISIBLE);
        }

        List<GoodsImgDetails> imgList = goodsInfo.getGoodsImgDetails();
        // The footer is only a placeholder: loadDetailImages clears detailImageLayout before
        // adding the real images. The child-count check keeps reloads from adding a second footer.
        if (imgList != null && !imgList.isEmpty() && detailImageLayout.getChildCount() == 0) {
            View view = findViewById(R.id.detail_image_layout);
            view.setVisibility(View.VISIBLE);
            emptyDetailLayout.setVisibility(View.GONE);
            View footerView = View.inflate(this, R.layout.bottom_more_detail_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            detailImageLayout.addView(footerView, lp);
        } else if (TextUtils.isEmpty(goodsInfo.getPriceImg()) && TextUtils.isEmpty(goodsInfo.getImgGuarantee())
                && TextUtils.isEmpty(goodsInfo.getIntroductionUrl())
                && (goodsInfo.getDescList() == null || goodsInfo.getDescList().size() <= 0)
                && (goodsInfo.getServiceRange() == null || goodsInfo.getServiceRange().size() <= 0)
                && (goodsInfo.getServiceRangeRadius() == null || goodsInfo.getServiceRangeRadius().size() <= 0)) {
            // No price image, guarantee image, introduction, descriptions or service ranges, so
            // the empty-detail layout replaces the image layout.
            View view = findViewById(R.id.detail_image_layout);
            view.setVisibility(View.GONE);
            emptyDetailLayout.setVisibility(View.VISIBLE);
        } else {
            // Some text detail exists but there are no detail images, so the layout is shown
            // without a footer.
            View view = findViewById(R.id.detail_image_layout);
            view.setVisibility(View.VISIBLE);
            emptyDetailLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one item per detail image, with its caption when present. An item without a caption
     * gets a 10dp bottom margin, or 16dp when it is the last one, and its caption view is hidden.
     * A captioned item keeps the default margin.
     */
    private void loadDetailImages() {
        List<GoodsImgDetails> imgList = goodsInfo.getGoodsImgDetails();
        // With no detail images the footer placeholder is left in place, and imagesLoaded stays
        // false, so a later page-1 selection calls this method again.
        if (imgList == null || imgList.isEmpty()) {
            return;
        }

        detailImageLayout.removeAllViews();
        detailImageLayout.setBackgroundColor(getResources().getColor(R.color.detail_image_bg));
        // Set before the loop so that later page-1 selections do not rebuild the list.
        imagesLoaded = true;

        final int size = imgList.size();
        for (int i = 0; i < size; i++) {
            GoodsImgDetails imgDetail = imgList.get(i);
            View imgLayout = View.inflate(this, R.layout.od_yp_goods_detail_image_item, null);
            ImageView detailImageView = (ImageView) imgLayout.findViewById(R.id.detail_image_view);
            TextView descView = (TextView) imgLayout.findViewById(R.id.tv_desc);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            final String desc = imgDetail.getDesc();
            String imgUrl = imgDetail.getUrl();
            detailImageView.setOnClickListener(new MovieStillsClickListener(this, imgUrl, desc));
            if (TextUtils.isEmpty(desc)) {
                if (i == size - 1) {
                    lp.bottomMargin = CommonUtils.dip2px(this, 16);
                } else {
                    lp.bottomMargin = CommonUtils.dip2px(this, 10);
                }
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(desc);
            }
            detailImageLayout.addView(imgLayout, lp);

            bigImageLoader.load(imgDetail.getUrl(), detailImageView);
        }
    }

    /**
     * Three cases. With zero or one SKU, the goods pay price is shown against the goods favourite
     * price. With several SKUs and none selected, the pay price of each SKU is computed and shown
     * as a single price or a low~high range. With a selected SKU, its pay price is shown against
     * its own favourite price. All prices are in cents.
     */
    final void updatePriceDisplay() {
        List<Integer> salePrices = new ArrayList<Integer>();
        List<GoodsSku> skus = goodsInfo.getSku();
        // multiplyDecimal converts yuan to cents, so 12.5 becomes 1250. showPrice strikes this
        // value through only when it is above the pay price.
        if (skus == null || skus.size() <= 1) {
            // 没有sku或只有一个sku
            showPrice(computePayPrice(null, ""), NumberUtil.multiplyDecimal(String.valueOf(goodsInfo.getFavPrice()), "100").intValue());
        } else if (goodsInfo.getSelectedSku() == null) {
            // A range has no single original price, so the struck-through price is hidden for the
            // whole multi-SKU case.
            originalPriceView.setVisibility(View.GONE);
            for (GoodsSku sku : skus) {
                int salePrice = computePayPrice(sku, sku.getSkuName());
                salePrices.add(salePrice);
            }

            if (salePrices.size() > 1) {
                // After sorting with IntegerComparator, the first and last entries are taken as
                // the low and high price.
                Collections.sort(salePrices, new IntegerComparator(this));

                int lowPrice = salePrices.get(0);
                int highPrice = salePrices.get(salePrices.size() - 1);

                // Every SKU costs the same, so one price is shown, with itself as the original so
                // no strike-through appears.
                if (lowPrice == highPrice) {
                    showPrice(lowPrice, highPrice);
                } else {
                    // Only the low price is kept for the saving text. The range text is
                    // price_place_holder for the low price, a tilde and the formatted high price,
                    // with the 24dp size running from the second character to the end.
                    // updatePromotionText is not called on this path.
                    selectedPrice = lowPrice;
                    String originalPriceString = getResources().getString(R.string.price_place_holder, CinemaUtils.formatCents(lowPrice));
                    SpannableString highlightedPriceString = new SpannableString(originalPriceString + "~" + CinemaUtils.formatCents(highPrice));
                    highlightedPriceString.setSpan(new AbsoluteSizeSpan(24, true), 1, highlightedPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceView.setText(highlightedPriceString);
                }
            } else if (salePrices.size() == 1) {
                int salePrice = salePrices.get(0);
                showPrice(salePrice, salePrice);
            }
        } else {
            showPrice(computePayPrice(goodsInfo.getSelectedSku(), goodsInfo.getSelectedSku().getSkuName()),
                    NumberUtil.multiplyDecimal(String.valueOf(goodsInfo.getSelectedSku().getFavPrice()), "100").intValue());
        }
    }

    private void updateTitleAndIcon() {
        setTitle(R.string.local_detail);
        // The header icon loads through GoodsImageCallback. The title uses goodsName, which
        // setGoodsInfo sets from the goods.
        imageLoader.load(goodsInfo.getBigIcon(), iconView, new GoodsImageCallback(this));
        titleView.setText(goodsName);
    }

    /**
     * Status 0 or sale status 0 disables the buy button and shows the sold-out text on a gray
     * background. Otherwise payWay 1 shows order-and-pay and any other value shows
     * order-and-pay-later, both on green. Cart controls appear only when cart support is 1 and
     * status is 1.
     */
    final void updateBuyButton() {
        String text;
        if (goodsInfo.getStatus() == 0 || goodsInfo.getSaleStatus() == 0) {
            text = getString(R.string.sale_out);
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.detail_gray_selector);
        } else {
            if (goodsInfo.getPayWay() == 1) {
                buyButton.setBackgroundResource(R.color.detail_green);
                text = getString(R.string.order_and_pay);
            } else {
                buyButton.setBackgroundResource(R.color.detail_green);
                text = getString(R.string.order_and_pay_later);
            }
        }

        buyButton.setText(text);

        if (goodsInfo.getIs_support_cart() == 1 && goodsInfo.getStatus() == 1) {
            cartView.setVisibility(View.VISIBLE);
            findViewById(R.id.dark_line_view2).setVisibility(View.VISIBLE);
            addCartView.setVisibility(View.VISIBLE);

            // When the custom service view is not visible, the cart layout is shown and the
            // add-cart view is fixed at 68dp wide.
            if (customServiceView.getVisibility() != View.VISIBLE) {
                cartLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams addCartViewLayoutParam = new LayoutParams(CommonUtils.dip2px(GoodsDetailActivity.this, 68), LayoutParams.WRAP_CONTENT);
                addCartView.setLayoutParams(addCartViewLayoutParam);
            }

        } else {
            // No cart support: the second divider is hidden and the custom service view is given
            // the 68dp width instead.
            findViewById(R.id.dark_line_view2).setVisibility(View.GONE);
            LinearLayout.LayoutParams customServicelayoutParam = new LayoutParams(CommonUtils.dip2px(GoodsDetailActivity.this, 68), LayoutParams.WRAP_CONTENT);
            customServiceView.setLayoutParams(customServicelayoutParam);
        }
    }

    /**
     * Shows at most three guarantees with equal weight, aligned left, centre and right in order;
     * with five guarantees only the first three appear. A reminder message is shown when the goods
     * has one.
     */
    private void updateGuarantees() {
        // 显示服务承诺
        if (goodsInfo.getGoodsGuarantee() != null && !goodsInfo.getGoodsGuarantee().isEmpty()) {
            setGuaranteeVisible(true);
            guaranteeContainer.setVisibility(View.VISIBLE);
            guaranteeContainer.removeAllViews();

            // A new loader is built on every call, replacing the field that onDestroy clears.
            guaranteeLoader = new ImageLoaderBuilder(this).build(false, R.drawable.green_flag);

            int guaranteeCount = goodsInfo.getGoodsGuarantee().size();
            // The bound of 3 matches the three gravity cases below, so every item added gets one
            // of them.
            for (int i = 0; i < 3 && i < guaranteeCount; i++) {
                GoodsGuarantee g = goodsInfo.getGoodsGuarantee().get(i);
                LinearLayout l = (LinearLayout) View.inflate(this, R.layout.od_yp_goods_detail_title_guarantee_item, null);
                TextView tv = (TextView) l.findViewById(R.id.tv_guarantee);
                tv.setText(g.getName());
                guaranteeLoader.load(g.getIconUrl(), l.findViewById(R.id.iv_guarantee));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, CommonUtils.dip2px(this, 52));
                if (i == 0) {
                    l.setGravity(Gravity.CENTER_VERTICAL);
                }
                if (i == 1) {
                    l.setGravity(Gravity.CENTER);
                }
                if (i == 2) {
                    l.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                lp.weight = 1;
                guaranteeContainer.addView(l, lp);
            }
        }

        if (!TextUtils.isEmpty(goodsInfo.getRemindMsgForGoods())) {
            remindView.setText(goodsInfo.getRemindMsgForGoods());
            remindView.setVisibility(View.VISIBLE);
            setGuaranteeVisible(false);
        }
    }

    /**
     * Starts a comment request only when there is none or the previous one has finished, so
     * repeated loads do not stack requests.
     */
    private void loadCommentList() {
        AppLogger.info(TAG, "SpeedLog loadCommentlistData=" + System.currentTimeMillis());
        if (commentParser == null || !commentParser.isRunning()) {
            commentParser = GoodsPriceUtils.requestServiceList(goodsId, 0, (byte) 1, this, null, new GoodsDetailCommentCallback(this), true, 0);
        }
    }

    private void updateAppName() {
        if (TextUtils.isEmpty(goodsInfo.getAppName())) {
            appNameView.setVisibility(View.GONE);
        } else {
            appNameView.setVisibility(View.VISIBLE);
            appNameView.setText(goodsInfo.getAppName());
        }
        // The provider detail is requested whether or not an app name is present.
        loadCpDetail();
    }

    /**
     * Each call replaces cpDetailParser with a new CpDetailTask, so onDestroy cancels only the
     * most recent one.
     */
    private void loadCpDetail() {
        AppLogger.info(TAG, "SpeedLog loadCpDetailData=" + System.currentTimeMillis());
        String cpInfoUrl = OpenPlatformApi.cpInfoUrl;
        Map<String, String> params = OpenPlatformApi.buildGoodsParams(goodsId);
        cpDetailParser = new CpDetailTask(this, cpInfoUrl, params, CpDetailResp.class, null, null);
        cpDetailParser.getHeaders().put("Cookie", "");
        cpDetailParser.asyncParse();
    }

    /**
     * Only multi-SKU goods show the button. A preset selectedSkuId wins on every call: the
     * matching SKU becomes the selection and the price is refreshed. If no SKU id matches, the
     * label gets an empty name and the selection stays as it was. Without a preset, the label
     * shows the current selection or the not-selected text.
     */
    final void updateSkuButton() {
        if (goodsInfo.isMultiSku()) {
            skuButton.setVisibility(View.VISIBLE);
            if (selectedSkuId != 0) {
                String skuName = "";
                for (GoodsSku sku : goodsInfo.getSku()) {
                    if (sku.getId() == selectedSkuId) {
                        skuName = sku.getSkuName();
                        goodsInfo.setSelectedSku(sku);
                        break;
                    }
                }
                skuButton.setText(getString(R.string.title_with_selected, skuName));
                updatePriceDisplay();
            } else if (goodsInfo.getSelectedSku() != null) {
                skuButton.setText(getString(R.string.title_with_selected, goodsInfo.getSelectedSku().getSkuName()));
            } else {
                skuButton.setText(R.string.title_without_selected);
            }
        } else {
            skuButton.setVisibility(View.GONE);
        }
    }

    /**
     * Centres the fly icon on the cart view, with Y measured from the snap layout's window
     * position, then animates toward the add-cart view. For example, a cart view at (100, 1800)
     * sized 80x60, an icon of 40x40 and a layout at y 200 give X = 100 + 40 - 20 = 120 and Y =
     * 1800 - 200 + 30 - 20 = 1610.
     */
    private void animateCartIcon() {
        int[] cartLocation = new int[2];
        int[] snapLayoutLocation = new int[2];
        cartView.getLocationInWindow(cartLocation);
        snapPageLayout.getLocationInWindow(snapLayoutLocation);

        flyIconView.setX(cartLocation[0] + cartView.getWidth() / 2 - flyIconView.getWidth() / 2);
        flyIconView.setY(cartLocation[1] - snapLayoutLocation[1] + cartView.getHeight() / 2 - flyIconView.getHeight() / 2);
        flyIconView.setVisibility(View.VISIBLE);

        AnimUtils.playFlyAnimation(cartView, addCartView, flyIconView, snapLayoutLocation[1], 0.01f);
    }

    private void openCoupons() {
        openCouponList();
    }

    /**
     * A single coupon runs its jump action directly. Two or more open CpCouponListActivity with
     * the list in the intent. An empty or null list does nothing.
     */
    private void openCouponList() {
        List<CpCouponDto> coupons = cpDetail.getCouponList();
        if (coupons != null && !coupons.isEmpty()) {
            if (coupons.size() == 1) {
                ServiceNavigator.doClickAction(this, coupons.get(0).getJumpAction(), "");
            } else {
                Intent i = new Intent(this, CpCouponListActivity.class);
                i.putExtra("cp_coupons", (Serializable) coupons);
                startActivity(i);
            }
        }
    }

    /**
     * Opens the provider screen through a ClickAction keyed by CpDetailActivity's class name,
     * passing the app id and the goods-detail entry marker.
     */
    private void openCpDetail() {
        ClickAction clickAction = new ClickAction();
        clickAction.setKey(CpDetailActivity.class.getName());
        ClickParam dp = new ClickParam();
        dp.putExtra("cp_id", goodsInfo.getAppid());
        dp.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_DETAIL);
        clickAction.setParams(dp);
        ServiceNavigator.doClickActionWithFlags(this, clickAction);
    }

    /**
     * Bound to the guarantee container tap. It logs the guarantee event, then opens the goods
     * guarantee URL in a detail page titled item_declare.
     */
    private void openComments() {
        Analytics.onEventWithValue(this, "cnt_open_goodsdtl_guarantee", goodsInfo.getAppName() + goodsName);
        ServiceNavigator.startDetailPageWithService(this, getString(R.string.item_declare), goodsInfo.getGoodsGuaranteeUrl(), goodsInfo.getAppid());
    }

    /**
     * Network is checked before stock, and either failure only shows a toast. After logging the
     * event, a user without an account name is sent to login with LoginRefreshCallback. Otherwise
     * the order is created at once.
     */
    private void onBuyClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showLongToast(this, R.string.network_fail_tip);
            return;
        }

        if (goodsInfo.getStatus() == 0) {
            ToastUtil.showLongToast(this, R.string.sku_out_of_stock);
            return;
        }

        Analytics.onEventWithValue(this, "cnt_open_goodsdtl_bookbuy", goodsInfo.getAppName() + goodsName);
        if (!GoodsPriceUtils.hasAccountName()) {
            AccountManager2.getInstance().login(this, new LoginRefreshCallback(this));
        } else {
            createOrder();
        }
    }

    /**
     * Order action precedence: the selected SKU's own action, then the goods-level action only
     * when no SKU is selected, then the default GoodsCreateOrderActivity. A selected SKU without
     * its own action goes straight to the default screen.
     */
    final void createOrder() {
        ClickAction clickAction = null;
        if (goodsInfo.getSelectedSku() != null) {
            if (goodsInfo.getSelectedSku().getOrder_clickaction() != null) {
                clickAction = goodsInfo.getSelectedSku().getOrder_clickaction();
            }
        } else {
            if (goodsInfo.getOrder_clickaction() != null) {
                clickAction = goodsInfo.getOrder_clickaction();
            }
        }
        if (clickAction == null) {
            clickAction = new ClickAction();
            clickAction.setKey(GoodsCreateOrderActivity.class.getName());
        }
        // Extras are added to the action's own ClickParam, so an action from the server carries
        // goodsId, the SKU id and VIP values alongside any extras it already had.
        ClickParam clickParam = clickAction.getParams();
        if (clickParam == null) {
            clickParam = new ClickParam();
            clickAction.setParams(clickParam);
        }
        clickParam.putExtra("goodsId", goodsId);
        if (goodsInfo.getSelectedSku() != null) {
            clickParam.putExtra("selected_sku_id", goodsInfo.getSelectedSku().getId());
        }
        if (this.vipRechargeGoods != null) {
            clickParam.putExtra("vip_card_real_vale", this.vipRechargeGoods.getReal_value());
            clickParam.putExtra("vip_card_sale_price", this.vipRechargeGoods.getSale_price());
        }

        // When a street address is cached it is tagged with a "-d_details" suffix; for example, an
        // address A is tagged "A-d_details".
        String args = CommonUtils.getStreetAddress(LocationManager.getInstance().getCachedLocation());
        if (!TextUtils.isEmpty(args)) {
            CommonUtils.setEventTags(clickParam, args + "-d_details");
        }
        // The result returns as REQ_CREATE_ORDER, and a RESULT_OK reloads the goods.
        ServiceNavigator.doClickActionForResult(this, clickAction, REQ_CREATE_ORDER);
    }

    /**
     * Passes the goods id, the name, this class name as the source, and the whole goods serialized
     * to JSON with TaskRunner.GSON.
     */
    private void openCommentList() {
        Analytics.onEventWithValue(this, "cnt_open_goodsdtl_comment", goodsInfo.getAppName() + goodsName);
        ClickAction ca = new ClickAction();
        ca.setKey(GoodsCommentListActivity.class.getName());
        ClickParam dp = new ClickParam();
        dp.putExtra("goodsId", goodsId);
        dp.putExtra("title", goodsName);
        dp.putExtra("activity_from", GoodsDetailActivity.class.getName());
        dp.putExtra("goods_detail_entity", TaskRunner.GSON.toJson(goodsInfo));
        ca.setParams(dp);
        ServiceNavigator.doClickActionWithFlags(this, ca);
    }

    private void refreshAfterResult() {
        // Reloads the goods with GoodsInfoRefreshCallback instead of trackCallback after a
        // successful order.
        loadData(new GoodsInfoRefreshCallback(this));
    }

    /**
     * Requests the goods remark from the secondary HTTP client. The reply goes to
     * RecommendInfoCallback.
     */
    private void loadCmsInfo() {
        RequestParams params = new RequestParams();
        params.setParam("goods_id", String.valueOf(goodsId));

        HttpClientFactory.getSecondary().getParamsAsync(ApiUrls.NEW_GOODS_REMARK_URL, params, new RecommendInfoCallback(this));
    }

    /**
     * The recharge recommendation is requested only when payWay is not 1, with the deposit product
     * type and this goods id. The reply goes to VipGuideCallback.
     */
    private void loadDepositInfo() {
        if (goodsInfo.getPayWay() != 1) {
            NoParamsRequest noParamsRequest = new NoParamsRequest();
            noParamsRequest.setParam("product_type", String.valueOf(Product.deposit_goods.getProductType()));
            noParamsRequest.setParam("goods_ids", String.valueOf(goodsId));

            HttpClientFactory.getDefault().postParamsAsync(VipApi.rechargeRecommendByGoodsUrl, noParamsRequest, new VipGuideCallback(this));
        }
    }

    /**
     * Requests only when goods are loaded and no recharge goods has been stored yet; otherwise it
     * does nothing.
     */
    final void loadVipRecharge() {
        if (goodsInfo != null && vipRechargeGoods == null) {
            RequestParams par = new RequestParams();
            par.setParam("goodsId", String.valueOf(goodsId));
            GoodsDetailRefreshCallback callback = new GoodsDetailRefreshCallback(this);
            HttpClientFactory.getSecondary().getParamsAsync(ApiUrls.GOODS_RECOMMEND_URL, par, callback);
        }
    }

    /**
     * Shown only when a remark is present. updatePromotionText writes to the same view, so
     * whichever of the two runs last decides the text.
     */
    final void updatePackageGuide() {
        if (packageGuide != null && !TextUtils.isEmpty(packageGuide.getRecommend_remark())) {
            packageGuideView.setText(packageGuide.getRecommend_remark());
            packageGuideView.setVisibility(View.VISIBLE);
            packageGuideView.setOnClickListener(new GoodsDetailActionListener(this));
        }
    }

    /**
     * Returns a price in cents. Promotion type 1 uses the promotion's price as a fixed price. Type
     * 2 subtracts the promotion's price from the favourite price in cents, falling back to 1 when
     * the result is negative. Any other type, or no promotion, uses the favourite price in cents.
     * For example, a favourite price of 20.0 with a type-2 amount of 500 gives 2000 - 500 = 1500.
     * An amount of 2500 gives -500 and so returns 1, while an exact 0 stays 0.
     */
    private int computePayPrice(GoodsSku sku, String sku_name) {
        int salePrice = 1;
        // The promotion is looked up by the current city name and the SKU name. Callers pass ""
        // when there is no SKU.
        PromotionActivityDto activityInfo = GoodsPriceUtils.findApplicablePromotion(AddressManager.getInstance().getCityName(),
                goodsInfo.getGoodsValuationInfo(), sku_name);
        float skuPrice = goodsInfo.getFavPrice();
        if (sku != null) {
            skuPrice = sku.getFavPrice();
        }
        if (activityInfo != null) {
            if (activityInfo.getPromotionType() == 1) {
                // 固定金额
                salePrice = activityInfo.getPrice();
            } else if (activityInfo.getPromotionType() == 2) {
                // 立减
                int price = NumberUtil.multiplyDecimal(String.valueOf(skuPrice), "100").intValue();
                price -= activityInfo.getPrice();
                salePrice = price >= 0 ? price : 1;
            } else {
                salePrice = NumberUtil.multiplyDecimal(String.valueOf(skuPrice), "100").intValue();
            }
        } else {
            salePrice = NumberUtil.multiplyDecimal(String.valueOf(skuPrice), "100").intValue();
        }
        return salePrice;
    }

    /**
     * Views are built, and the first load started, only when a goods id was supplied. Otherwise
     * readIntentExtras has already called finish.
     */
    private void initialize() {
        boolean valid = readIntentExtras();
        if (valid) {
            initViews();
        }
    }

    /**
     * Records the sale price for the saving text before refreshing it, so the saving text always
     * uses the new value. The second argument is the original price in cents.
     */
    private void showPrice(int salePrice, int price) {
        selectedPrice = salePrice;
        updatePromotionText();

        // The original price is struck through only when it is above the sale price. Equal prices
        // hide it.
        if (salePrice < price) {
            originalPriceView.setVisibility(View.VISIBLE);
            String originalPriceString = getResources().getString(R.string.price_place_holder, CinemaUtils.formatCents(price));
            SpannableString strike = new SpannableString(originalPriceString);
            strike.setSpan(new StrikethroughSpan(), 0, originalPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            originalPriceView.setText(strike);
        } else {
            originalPriceView.setVisibility(View.GONE);
        }

        String salePriceText = getResources().getString(R.string.price_place_holder, CinemaUtils.formatCents(salePrice));
        SpannableString highlightedPriceString = new SpannableString(salePriceText + goodsInfo.getPriceUnit());
        // The 24dp size covers from the second character to the end of the formatted price, so the
        // first character and the appended price unit keep the default size.
        highlightedPriceString.setSpan(new AbsoluteSizeSpan(24, true), 1, salePriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(highlightedPriceString);
    }

    /**
     * Hidden when there are no comments. Otherwise the rate text uses the second entry of
     * favorableRate. A one-entry list throws inside the try, and the catch falls back to the
     * default tip.
     */
    void showServiceHint(int totalCount, int favCount, List<CommentNumber> favorableRate) {
        if (totalCount > 0) {
            serviceLayout.setVisibility(View.VISIBLE);
            commentCountView.setText(getString(R.string.rate_count, totalCount));
            if (CommonUtils.isListEmpty(favorableRate)) {
                commentView.setText(getString(R.string.default_fav_rate_tip));
            } else {
                StringBuilder favRateText = new StringBuilder();
                try {
                    CommentNumber cn = favorableRate.get(1);
                    favRateText.append(cn.getLevelName()).append(" ").append(cn.getCount());
                    commentView.setText(favRateText.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    commentView.setText(getString(R.string.default_fav_rate_tip));
                }
            }
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Code 1 shows the out-of-service icon with the fixed sale-out text. Any other code shows the
     * out-of-range icon with the given message. The icon is skipped when the dialog has no content
     * view.
     */
    void showPromptDialog(int code, String message) {
        if (dialogShown) {
            return;
        }
        final ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.Theme_Core_ax_Dialog2);
        View contentView = dialog.getContentView();
        ImageView iconView = null;
        if (contentView != null) {
            iconView = (ImageView) contentView.findViewById(R.id.error_icon_iv);
        }
        if (code == 1) {
            if (iconView != null) {
                iconView.setImageResource(R.drawable.open_hb_ic_out_of_service);
            }
            dialog.setMessage(R.string.sale_out_time_tip);
        } else {
            if (iconView != null) {
                iconView.setImageResource(R.drawable.open_hb_ic_out_of_range);
            }
            dialog.setMessage(message);
        }
        dialog.setPositiveButton(R.string.thoughtfully_close, new PopupCloseListener(this, dialog));
        dialog.setOnCloseListener(new DialogCloseListener(this, dialog));
        dialogShown = true;
        dialog.show();
    }

    /**
     * Results with RESULT_OK are dispatched by request code. For any other result, codes 34, 17
     * and 51 are handled whatever the request was: 34 follows the buy path, 17 the add-to-cart
     * path, and 51 only applies the SKU when an intent is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CREATE_ORDER) {
                refreshAfterResult();
            } else if (requestCode == REQ_SKU_VIEW2) {
                GoodsInfoDto selectedGoods = (GoodsInfoDto) intent.getSerializableExtra("extra_goods_info");
                if (selectedGoods != null) {
                    // onSkuChanged must run before setSelectedSku, because it compares against the
                    // old selection; the other way round it would always return early. Unlike
                    // applySelectedSku, this path leaves selectedSkuCache and the share text
                    // unchanged.
                    onSkuChanged(selectedGoods.getSelectedSku());
                    goodsInfo.setSelectedSku(selectedGoods.getSelectedSku());
                    updateSkuButton();
                    updatePriceDisplay();
                }
            } else if (requestCode == REQ_ADD_TO_CART) {
                handleAddToCart(intent);
            } else if (requestCode == REQ_BUY_GOODS) {
                handleCartResult(intent);
            }
        } else {
            if (resultCode == 34) {
                handleCartResult(intent);
            } else if (resultCode == 17) {
                handleAddToCart(intent);
            } else if (resultCode == 51 && intent != null) {
                applySelectedSku(intent);
            }
        }
    }

    /**
     * ratio is the scrolled distance over maxScrollOffset minus the title bar height, capped at 1.
     * The value (1 - cos(ratio * pi)) / 2 then eases it from 0 to 1, and that is scaled to alpha 0
     * to 255. For example, a max of 350, a 50 px bar and a distance of 150 give ratio 0.5, eased
     * 0.5 and alpha 127.
     */
    private void updateTitleAlpha(float progress, int scrollMax, int scrollDistance) {
        float ratio = (float) scrollDistance / (int) (scrollMax - getResources().getDimension(R.dimen.title_bar_height));
        // cosine easing of the title bar opacity
        float eased = (1.0f - (float) Math.cos((ratio > 1.0f ? 1.0f : ratio) * Math.PI)) * 0.5f;
        titleBarBackground.setAlpha((int) (eased * 255.0f));
    }

    private void updateTitleScroll(int offset, boolean force) {
        // Clamps to the range -maxScrollOffset to 0. With a max of 350, an offset of -500 becomes
        // -350 and an offset of 20 becomes 0.
        int clamped = Math.min(Math.max(offset, -maxScrollOffset), 0);
        // Redraws when the offset changed, when forced, or whenever the stored offset is 0, so a
        // bar at the top is recomputed on every call.
        if (currentScrollOffset != clamped || force || currentScrollOffset == 0) {
            currentScrollOffset = clamped;
            updateTitleAlpha((float) -clamped / maxScrollOffset, maxScrollOffset, -clamped);
        }
    }

    @Override
    public void onClick(View v) {
        // Until goods have loaded, every tap is ignored, including the back layout.
        if (!hasGoods()) {
            return;
        }
        AppLogger.info(TAG, "SpeedLog onClick=" + System.currentTimeMillis());
        switch (v.getId()) {
        case R.id.goodsdetail_top_guarantee_layout:
            openComments();
            break;

        // Stock is checked before logging. Multi-SKU goods with nothing selected open the picker
        // under REQ_ADD_TO_CART, and handleAddToCart finishes the job. Single-SKU goods are added
        // with SKU id 0.
        case R.id.cart_button:
            if (!buyLocked && goodsInfo != null) {
                if (goodsInfo.getStatus() == 0) {
                    ToastUtil.showLongToast(this, R.string.sku_out_of_stock);
                    return;
                }
                Analytics.onEventWithValue(this, "cnt_open_add_cart_goodsdetail_", goodsInfo.getName());
                if (goodsInfo.isMultiSku()) {
                    if (goodsInfo.getSelectedSku() != null) {
                        checkLoginAndAddCart(goodsInfo.getAppid(), goodsId, goodsInfo.getSelectedSku().getId());
                    } else {
                        ClickAction ca = ClickAction.newInstance();
                        ca.setKey(GoodsSkuActivity.class.getName());
                        ca.getParams().putExtra("extra_goods_info", TaskRunner.GSON.toJson(goodsInfo));
                        if (selectedSkuCache != null) {
                            ca.getParams().putExtra("extra_goods_sku", TaskRunner.GSON.toJson(selectedSkuCache));
                        }
                        ServiceNavigator.doClickActionForResult(this, ca, REQ_ADD_TO_CART);
                    }
                } else {
                    checkLoginAndAddCart(goodsInfo.getAppid(), goodsId, 0);
                }
            }
            break;

        case R.id.buy_button:
            // Same picker fallback as the cart button, under REQ_BUY_GOODS, so a successful pick
            // goes through handleCartResult into onBuyClick.
            if (goodsInfo.isMultiSku()) {
                if (goodsInfo.getSelectedSku() != null) {
                    onBuyClick();
                } else {
                    ClickAction ca = ClickAction.newInstance();
                    ca.setKey(GoodsSkuActivity.class.getName());
                    ca.getParams().putExtra("extra_goods_info", TaskRunner.GSON.toJson(goodsInfo));
                    if (selectedSkuCache != null) {
                        ca.getParams().putExtra("extra_goods_sku", TaskRunner.GSON.toJson(selectedSkuCache));
                    }
                    ServiceNavigator.doClickActionForResult(this, ca, REQ_BUY_GOODS);
                }
            } else {
                onBuyClick();
            }
            break;

        // Opens the picker under REQ_SKU_VIEW2 with launch type 3. The result only updates the
        // selection and the price.
        case R.id.goodsdetail_top_seller_button: {
            ClickAction ca = ClickAction.newInstance();
            ca.setKey(GoodsSkuActivity.class.getName());
            ca.getParams().putExtra("extra_goods_info", TaskRunner.GSON.toJson(goodsInfo));
            ca.getParams().putExtra("luanch_type", 3);
            if (selectedSkuCache != null) {
                ca.getParams().putExtra("extra_goods_sku", TaskRunner.GSON.toJson(selectedSkuCache));
            }
            ServiceNavigator.doClickActionForResult(this, ca, REQ_SKU_VIEW2);
            break;
        }

        case R.id.goodsdetail_top_app_name:
            openCpDetail();
            break;

        case R.id.goodsdetail_top_comment_layout:
            openCommentList();
            break;

        case R.id.coupon_layout:
            Analytics.onEvent(this, "cnt_open_goodsdtl_coupon");
            openCoupons();
            break;

        case R.id.add_cart_tv: {
            // Without an account name the user logs in first with LoginCartCallback. Otherwise the
            // shopping cart screen opens directly.
            if (!GoodsPriceUtils.hasAccountName()) {
                AccountManager2.getInstance().login(this, new LoginCartCallback(this));
                break;
            }
            ClickAction ca = ClickAction.newInstance();
            ca.setKey(ShoppingCartActivity.class.getName());
            ca.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_DETAIL);
            ServiceNavigator.doClickActionWithFlags(this, ca);
            break;
        }

        case R.id.back_layout:
            finish();
            break;

        case R.id.bottom_detail_layout:
            Analytics.onEventWithValue(this, "cnt_open_goodsdtl_imgtxtdtl", goodsInfo.getAppName() + goodsName);
            ServiceNavigator.startDetailPageWithService(this, goodsInfo.getName(), goodsInfo.getIntroductionUrl(), goodsInfo.getAppid());
            break;

        case R.id.annch_see_charge_bt:
            // The tag holds the merged range list that buildDetailSections stored on this button.
            showSkuDialog((List<ContactInfo>) v.getTag());
            break;

        case R.id.back_to_top_image_view:
            // Both pages are scrolled back to their tops and the layout snaps to page 0, so the
            // detail page does not reopen mid-list.
            scrollView.smoothScrollTo(0, 0);
            snapPageLayout.scrollToPage(0);
            zoomScrollView.getPullRootView().smoothScrollTo(0, 0);
            backToTopView.setVisibility(View.GONE);
            break;

        case R.id.package_guide_layout:
            Analytics.onEventWithValue(this, "cnt_goods_detail_package_goods_", this.goodsName);
            ServiceNavigator.doClickAction(this, this.packageGuide.getClick_action(), GoodsDetailActivity.class.getName());
            break;

        default:
            break;
        }
    }

    /**
     * Splits the remaining milliseconds into hours, minutes and seconds, padding each below 10
     * with a leading zero. Above 24 hours it switches to the day format with the leftover hours.
     * For example, 90061000 ms gives 25 h 1 m 1 s, which becomes day 1 with "01", "01" and "01".
     * Exactly 24 hours stays in the hours format.
     */
    void showCountdown(long left) {
        long hours, minutes, seconds;
        hours = left / (3600 * 1000);
        minutes = (left - hours * 60 * 60 * 1000) / (60 * 1000);
        seconds = (left - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;
        if (hours > 24) {
            long day = hours / 24;
            hours = hours % 24;
            if (hours < 10) {
                countdownView.setText(getResources().getString(R.string.sale_count_down_day,
                        new Object[] {
                                day, "0" + String.valueOf(hours),
                                String.valueOf(minutes >= 10 ? minutes : "0" + minutes),
                                String.valueOf(seconds >= 10 ? seconds : "0" + seconds)
                        }));
            } else {
                countdownView.setText(getResources().getString(R.string.sale_count_down_day,
                        new Object[] {
                                day,
                                String.valueOf(hours), String.valueOf(minutes >= 10 ? minutes : "0" + minutes),
                                String.valueOf(seconds >= 10 ? seconds : "0" + seconds) }));
            }
        } else {
            countdownView.setText(getResources().getString(R.string.sale_count_down,
                    new Object[] {
                            String.valueOf(hours >= 10 ? hours : "0" + hours),
                            String.valueOf(minutes >= 10 ? minutes : "0" + minutes),
                            String.valueOf(seconds >= 10 ? seconds : "0" + seconds) }));
        }
    }

    /**
     * Without an account name the user logs in first through LoginTimedCallback, which carries the
     * SKU id. Otherwise one unit is added.
     */
    private void checkLoginAndAddCart(long cpId, long goodsId, long skuId) {
        if (!GoodsPriceUtils.hasAccountName()) {
            AccountManager2.getInstance().login(this, new LoginTimedCallback(this, skuId));
        } else {
            addToCart(cpId, goodsId, skuId, 1);
        }
    }

    /**
     * The fly animation starts before the add request is handed to TaskRunner, so it is not tied
     * to the request's outcome.
     */
    final void addToCart(long cpId, long goodsId, long skuId, int quantity) {
        animateCartIcon();

        TaskRunner.execute(new AddToCartRunnable(this, cpId, goodsId, skuId, quantity));
    }

    /**
     * Applies the returned SKU and then continues into the buy flow. Nothing happens when the
     * intent carries no goods.
     */
    private void handleCartResult(Intent intent) {
        GoodsInfoDto selectedGoods = applySelectedSku(intent);
        if (null != selectedGoods) {
            onBuyClick();
        }
    }

    /**
     * The hint is hidden when the city text is empty or equals fixedCityName. For goods in range
     * it shows the immediate-delivery text and requests service times. Otherwise it shows the
     * one-day text.
     */
    private void updateDeliveryHint(TextView deliveryTimeTextView) {
        String cityName = AddressManager.getInstance().getCityText();
        if (TextUtils.isEmpty(cityName) || getString(R.string.fixedCityName).equals(cityName)) {
            deliveryTimeTextView.setVisibility(View.GONE);
        } else {
            String deliveryRange;
            if (goodsInfo.isInRange()) {
                deliveryRange = getResources().getString(R.string.deliver_immediately);
                // A null SKU makes loadServiceRange fall back to the first SKU for multi-SKU
                // goods.
                loadServiceRange(null);
            } else {
                deliveryRange = getResources().getString(R.string.deliver_in_one_day);
            }
            deliveryTimeTextView.setText(getResources().getString(R.string.deliver_hint, cityName, deliveryRange));
            deliveryTimeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ensures exactly one 元 in the output. A unit that already contains 元 is appended as it is,
     * any other unit gets 元 in front, and an empty unit gives 元 alone. For example, the unit /次
     * gives "<price>元/次".
     */
    private void appendPrice(StringBuilder builder, int price, String priceUnit) {
        builder.append(CinemaUtils.formatCents(price));
        if (!TextUtils.isEmpty(priceUnit)) {
            if (priceUnit.contains("元")) {
                builder.append(priceUnit);
            } else {
                builder.append("元").append(priceUnit);
            }
        } else {
            builder.append("元");
        }
    }

    /**
     * Shows the merged service ranges in a full-screen dialog through ServiceDescAdapter. The
     * close icon dismisses it through ServiceDialogCloseListener.
     */
    private void showSkuDialog(List<ContactInfo> serviceRange) {
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View dialogView = View.inflate(this, R.layout.od_yp_goods_detail_service_dialog, null);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.goods_service_dialog_close_iv);
        ListView listView = (ListView) dialogView.findViewById(R.id.goods_service_dialog_list_view);
        ServiceDescAdapter adapter = new ServiceDescAdapter(this, serviceRange);
        listView.setAdapter(adapter);

        closeButton.setOnClickListener(new ServiceDialogCloseListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Each array entry must be a String. Any failure, whether a JSON error or a failed cast, hides
     * the buy tab, which may leave some tags already added.
     */
    void showTagList(JSONArray tags) {
        try {
            View buyTab = findViewById(R.id.tab_buy);
            buyTab.setVisibility(View.VISIBLE);
            LinearLayout tagLayout = (LinearLayout) findViewById(R.id.tag_layout);

            tagLayout.removeAllViews();
            for (int i = 0; i < tags.length(); i++) {
                String tag = (String) tags.get(i);
                View v = getLayoutInflater().inflate(R.layout.od_yp_goods_detail_tag_item, null);
                ((TextView) v.findViewById(R.id.tag_content_tv)).setText(tag);
                tagLayout.addView(v);
            }
        } catch (JSONException e) {
            findViewById(R.id.tab_buy).setVisibility(View.GONE);
            e.printStackTrace();
        } catch (Exception e) {
            findViewById(R.id.tab_buy).setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new goods task on each call, handing it this activity, the empty view and the given
     * callback, and replaces goodsParser so onDestroy cancels the latest one.
     */
    private void loadData(Logger callback) {
        AppLogger.info(TAG, "SpeedLog loadData=" + System.currentTimeMillis());
        String goodsInfoUrl = OpenPlatformApi.queryGoodsBaseInfoUrl;
        Map<String, String> params = OpenPlatformApi.buildGidParams(goodsId);
        goodsParser = new GoodsDetailLoadTask(this, goodsInfoUrl, params, GoodsDetailResp.class, this, emptyView, callback);
        goodsParser.asyncParse();
    }

    /**
     * A null or empty coupon list hides the coupon row. Otherwise the row is logged, made
     * clickable and shown, keeping the layout's own title when the bean has none.
     */
    void showCoupons(CpDetailBean cpDetail) {
        List<CpCouponDto> coupons = cpDetail.getCouponList();
        if (coupons == null || coupons.isEmpty()) {
            couponLayout.setVisibility(View.GONE);
        } else {
            AppLogger.debug(TAG, "CNT_OPEN_GOODSDTL_COUPON_SHOW");
            Analytics.onEvent(this, "cnt_open_goodsdtl_coupon_show");
            couponLayout.setOnClickListener(this);
            couponLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cpDetail.getCouponTitle())) {
                couponTitleView.setText(cpDetail.getCouponTitle());
            }
        }
    }

    /**
     * setGoodsInfo must run first because every later step reads goodsInfo. updateSkuButton runs
     * before updatePriceDisplay so that a preset SKU is already selected when prices are computed.
     * The follow-up requests start last. A null goods leaves the screen as it was.
     */
    void onGoodsLoaded(GoodsInfoDto goods) {
        if (goods != null) {
            contentLayout.setVisibility(View.VISIBLE);
            setGoodsInfo(goods);
            updateTitleAndIcon();
            updateShare();
            updateChatInfo();
            updateSkuButton();
            updateDetailVisibility();
            updateGuarantees();
            startSecondKillTimer();
            updatePriceDisplay();
            updateBuyButton();
            updateAppName();
            buildDetailSections();
            if (firstLoad) {
                firstLoad = false;
            }
            loadDepositInfo();
            loadCommentList();
            loadCmsInfo();
        }
    }

    /**
     * Skips the service-time request when the SKU object is the same as the current selection or
     * the goods uses the new channel.
     */
    private void onSkuChanged(GoodsSku selectedSku) {
        if (selectedSku == goodsInfo.getSelectedSku() || goodsInfo.getIsNewChannel()) {
            return;
        }
        loadServiceRange(selectedSku);
    }

    void loadAfterLogin(boolean success, long skuId) {
        // Reloads the goods after login, passing the login outcome and the SKU id on to
        // GoodsInfoLoadCallback.
        loadData(new GoodsInfoLoadCallback(this, success, skuId));
    }

    /**
     * Runs only when recharge goods are known, and fills the package guide view only when
     * buildSavingText returns text for the current selectedPrice.
     */
    final void updatePromotionText() {
        if (vipRechargeGoods != null) {
            CharSequence sequence = GoodsPriceUtils.buildSavingText(this, vipRechargeGoods.getSale_price(), vipRechargeGoods.getReal_value(), selectedPrice);
            if (!TextUtils.isEmpty(sequence)) {
                packageGuideView.setText(sequence);
                packageGuideView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An alpha of 220 or more switches to the shop_main back and share icons and shows the divider
     * and title. Below 220 the goods_main icons return and the title and divider are hidden. At
     * exactly 0 the bar background is also reset to transparent.
     */
    @Override
    public void onAlphaChanged(int alpha, View view) {
        if (alpha >= 220) {
            setBackIcon(R.drawable.od_yp_shop_main_back_selector);
            setDividerVisible(true);
            setTitleVisible(true);
            setShareIcon(R.drawable.od_yp_shop_main_share_selector);
        } else {
            if (alpha == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            setTitleVisible(false);
            setDividerVisible(false);
            setBackIcon(R.drawable.od_yp_goods_main_back_selector);
            setShareIcon(R.drawable.od_yp_goods_main_share_selector);
        }
    }

    private void handleAddToCart(Intent intent) {
        GoodsInfoDto selectedGoods = applySelectedSku(intent);
        if (null != selectedGoods) {
            // Reads the SKU id from goodsInfo, which applySelectedSku has just set from the
            // returned goods.
            checkLoginAndAddCart(goodsInfo.getAppid(), goodsId, goodsInfo.getSelectedSku().getId());
        }
    }

    /**
     * Copies the app id, app name and service phone from the app base info into the goods, so
     * later code reads them straight from goodsInfo. A null argument changes nothing.
     */
    void setGoodsInfo(GoodsInfoDto goods) {
        if (goods != null) {
            goodsInfo = goods;
            goodsName = goodsInfo.getName();
            appBaseInfo = goodsInfo.getAppBaseInfo();
            if (appBaseInfo != null) {
                goodsInfo.setAppid(appBaseInfo.getAppid());
                goodsInfo.setAppName(appBaseInfo.getAppName());
                goodsInfo.setServicePhone(appBaseInfo.getServicePhone());
            }
        }
    }

    @Override
    public void onPageIndexSelected(int index) {
        // Index 1 shows the back-to-top button and builds the detail images once goods are loaded.
        // Index -1 hides the button. Any other index changes nothing.
        if (index == 1) {
            backToTopView.setVisibility(View.VISIBLE);
            if (!imagesLoaded && hasGoods()) {
                loadDetailImages();
            }
        } else if (index == -1) {
            backToTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for goods that are not package goods and are in range. It sends the area, city,
     * address, coordinates, quantity 1 and 15 query days. Multi-SKU goods also send the SKU as
     * JSON, defaulting to the first SKU. The reply goes to TimeDataCallback.
     */
    private void loadServiceRange(GoodsSku selectedSku) {
        if (!goodsInfo.isPackageGoods() && goodsInfo.isInRange()) {
            NoParamsRequest request = new NoParamsRequest();
            request.setParam("area", AddressManager.getInstance().getAreaName());
            request.setParam("city", AddressManager.getInstance().getCityName());
            request.setParam("productId", String.valueOf(goodsId));
            request.setParam("serviceAddress", AddressManager.getInstance().getCityText());
            request.setParam("longtitude", String.valueOf(AddressManager.getInstance().getLongitudeOrDefault()));
            request.setParam("latitude", String.valueOf(AddressManager.getInstance().getLatitudeOrDefault()));
            request.setParam("quantity", String.valueOf(1));
            request.setParam("queryDayNum", String.valueOf(15));
            if (goodsInfo.isMultiSku()) {
                if (selectedSku == null) {
                    selectedSku = goodsInfo.getSku().get(0);
                }
                request.setParam("sku", new Gson().toJson(selectedSku));
            }
            HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.serviceTimeUrl, request, new TimeDataCallback(this));
        }
    }

    @Override
    public void onPageIndexChanged(int nextPageIndex) {
        // The page index is negated into a scroll offset before clamping.
        updateTitleScroll(-nextPageIndex, false);
    }

    /**
     * Reads every extra and logs the entry source, using TYPE_OTHER when none was given. Only a
     * goods id of 0 makes the intent invalid, in which case a toast is shown and the activity
     * finishes.
     */
    private boolean readIntentExtras() {
        boolean valid = true;
        goodsId = this.clickParam.getLongExtra("goodsId", 0);

        String fromSource = this.clickParam.getStringExtra("extra_entry_str");
        if (!TextUtils.isEmpty(fromSource)) {
            Analytics.onEventWithValue(this, "cnt_open_goodsdtl_entry", fromSource);
        } else {
            Analytics.onEventWithValue(this, "cnt_open_goodsdtl_entry", ServiceNavigator.TYPE_OTHER);
        }

        isSecondKill = this.clickParam.getBooleanExtra("is_second_kill", false);
        activityId = this.clickParam.getLongExtra("activity_id", 0);

        isPresetSku = this.clickParam.getBooleanExtra(OrderExtraKeys.fromQuickOrderKey, isPresetSku);
        selectedSkuId = this.clickParam.getLongExtra(OrderExtraKeys.selectedSkuIdKey, 0);
        if (goodsId == 0) {
            valid = false;
            ToastUtil.showShortToast(this, R.string.illegal_goodsId);
            finish();
        }
        return valid;
    }

    /**
     * Returns the goods from the result, or null when the intent has none. On success it caches
     * the SKU for the picker, requests service times if the SKU changed, stores the selection,
     * then refreshes the SKU label, the price and the share text in that order.
     */
    private GoodsInfoDto applySelectedSku(Intent intent) {
        GoodsInfoDto selectedGoods = (GoodsInfoDto) intent.getSerializableExtra("extra_goods_info");
        if (selectedGoods != null) {
            GoodsSku selectedSku = selectedGoods.getSelectedSku();
            selectedSkuCache = selectedSku;
            onSkuChanged(selectedSku);
            goodsInfo.setSelectedSku(selectedSku);
            updateSkuButton();
            updatePriceDisplay();
            updateShare();
        }
        return selectedGoods;
    }

    /**
     * An empty response, a failed response or a parse error leaves packageGuide unchanged. Errors
     * are logged with their cause.
     */
    void parseRecommend(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                GoodsRecommendResp response = new Gson().fromJson(responseString, GoodsRecommendResp.class);
                if (response != null && response.isSuccess()) {
                    this.packageGuide = response.getData();
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "initPackageGuide", e.getCause());
            }
        }
    }

    /**
     * Only a true argument changes anything, by showing the guarantee layout. False leaves the
     * layout as it is.
     */
    private void setGuaranteeVisible(boolean has) {
        if (has) {
            guaranteeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the two snap pages, the image loaders and the title bar fade, binds the views and
     * listeners, applies the preset-SKU mode, then starts requests. loadData comes last, after
     * every view used by the update methods is bound.
     */
    private void initViews() {
        boolean hasShare = false;
        setShareVisible(hasShare);
        this.snapPageLayout = (VerticalSnapPageLayout) findViewById(R.id.snap_page_layout);

        View contentView = View.inflate(this, R.layout.od_yp_goods_detail_first_page, null);
        scrollView = (ObservableScrollView) contentView;
        detailImageLayout = (LinearLayout) contentView.findViewById(R.id.detail_image_layout);

        View listRoot = View.inflate(this, R.layout.pull_to_zoom_root, null);
        zoomScrollView = (PullToZoomScrollViewEx) listRoot.findViewById(R.id.scroll_view);

        View zoomView = View.inflate(this, R.layout.od_yp_goods_main_layout, null);
        View contentRoot = View.inflate(this, R.layout.od_yp_goods_list_view, null);
        zoomScrollView.setZoomView(zoomView);
        zoomScrollView.setScrollContentView(contentRoot);

        // Page 0 is the pull-to-zoom content and page 1 is the detail scroll view that
        // onPageIndexSelected fills.
        snapPageLayout.setPages(new PullZoomPage(zoomScrollView), new ScrollViewPage(scrollView));

        backToTopView = (ImageView) findViewById(R.id.back_to_top_image_view);
        backToTopView.setOnClickListener(this);

        snapPageLayout.setPageSnapListener(this);

        DisplayMetrics dm = BitmapUtils.getDisplayMetrics(this);
        int screenWidth = dm.widthPixels;

        bigImageLoader = new ImageLoaderBuilder(this).build(true, screenWidth, 0, 0, R.drawable.goods_big_default_bg);
        imageLoader = new ImageLoaderBuilder(this).build(true, screenWidth, 0, 0, -1);
        guaranteeImageLoader = new ImageLoaderBuilder(this).build(true, screenWidth - (int) getResources().getDimension(R.dimen.guarantee_padding) * 2,
                0, 0, R.drawable.goods_big_default_bg);

        View titleView = getTitleBarView();
        if (titleView != null) {
            titleView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        setTitleVisible(hasShare);
        setBackIcon(R.drawable.od_yp_goods_main_back_selector);
        setDividerVisible(hasShare);
        // The title bar starts transparent, and this controller drives its background alpha.
        // onAlphaChanged, registered just below, swaps the icons as it changes.
        titleBarBackground = new ViewAlphaController(titleView, new ColorDrawable(getResources().getColor(R.color.detail_actionbar)), false);
        maxScrollOffset = 350;
        titleBarBackground.setListener(this);
        iconView = (ImageView) findViewById(R.id.head_icon_view);
        this.titleView = (TextView) findViewById(R.id.title_view);
        originalPriceView = (TextView) findViewById(R.id.tv_original_price);
        priceView = (TextView) findViewById(R.id.tv_price);
        appNameView = (TextView) findViewById(R.id.goodsdetail_top_app_name);
        appNameView.setOnClickListener(this);
        skuButton = (Button) findViewById(R.id.goodsdetail_top_seller_button);
        skuButton.setOnClickListener(this);

        guaranteeContainer = (ViewGroup) findViewById(R.id.goodsdetail_top_guarantee_layout);
        guaranteeContainer.setOnClickListener(this);

        extraLayout = findViewById(R.id.goodsdetail_top_bottom_img);
        guaranteeLayout = findViewById(R.id.goodsdetail_top_bottom_text);
        commentView = (TextView) findViewById(R.id.goodsdetail_top_rating_view);
        commentCountView = (TextView) findViewById(R.id.comment_count_tv);
        serviceLayout = findViewById(R.id.goodsdetail_top_comment_layout);

        // comment_list
        listView = (ListView) findViewById(R.id.comment_list);
        availableTimeLayout = (AvailableTimeLayout) findViewById(R.id.available_time_layout);
        couponLayout = findViewById(R.id.coupon_layout);
        couponTitleView = (TextView) findViewById(R.id.tv_coupon_title);

        detailContainer = (LinearLayout) findViewById(R.id.detail_container);
        introductionLayout = findViewById(R.id.bottom_detail_layout);
        introductionLayout.setOnClickListener(this);
        customServiceView = (CustomServiceView) findViewById(R.id.custom_service_view);
        cartLayout = findViewById(R.id.bottom_cart_layout);
        customServiceView.setVisibility(View.GONE);

        footerView = (TextView) findViewById(R.id.bottom_footer_view);
        emptyDetailLayout = findViewById(R.id.empty_detail_layout);

        bottomShoppingLayout = findViewById(R.id.bottom_shopping_layout);

        buyButton = (TextView) findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        cartView = (TextView) findViewById(R.id.cart_button);
        cartView.setOnClickListener(this);

        flyIconView = (ImageView) findViewById(R.id.fly_icon_image);
        addCartView = (TextView) findViewById(R.id.add_cart_tv);
        addCartView.setOnClickListener(this);
        findViewById(R.id.goodsdetail_top_comment_layout).setOnClickListener(this);

        emptyView = (CommEmptyView) findViewById(R.id.empty_view);
        emptyView.setClickCallback(this);

        remindView = (TextView) findViewById(R.id.goodsdetail_top_remind_text);
        countdownView = (TextView) findViewById(R.id.tv_count_down);
        secondKillLayout = findViewById(R.id.second_kill_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        packageGuideView = (TextView) findViewById(R.id.package_guide_layout);
        View dark_line_view = findViewById(R.id.dark_line_view);
        View back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        // A preset SKU, from a quick order or an explicit SKU id, locks the SKU button, shows the
        // back layout and hides the buy button and its divider.
        if (isPresetSku || selectedSkuId != 0) {
            skuButton.setClickable(false);
            back_layout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            dark_line_view.setVisibility(View.GONE);
        } else {
            skuButton.setClickable(true);
            back_layout.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            dark_line_view.setVisibility(View.VISIBLE);
        }

        // The activity status request runs alongside the goods load, and the reply goes to
        // QueryStatusCallback.
        if (isSecondKill && activityId > 0) {
            loadActivityInfo();
        }
        loadData(trackCallback);
    }

    private void loadActivityInfo() {
        NoParamsRequest req = new NoParamsRequest();
        req.setParam("activityId", String.valueOf(activityId));
        HttpClientFactory.getDefault().getParamsAsync(OpenPlatformApi.activityStatusUrl, req, new QueryStatusCallback(this));
    }

    final boolean hasGoods() {
        return goodsInfo != null;
    }

    private void updateShare() {
        // Sharing is enabled only when the goods has a share URL. The listener gets text built
        // from the current price.
        if (!TextUtils.isEmpty(goodsInfo.getShareUrl())) {
            String shareContent = buildShareText();
            setShareIcon(R.drawable.od_yp_goods_main_share_selector);
            setShareClickListener(new ShareClickListener(this, shareContent));
            setShareVisible(true);
        } else {
            setShareVisible(false);
        }
    }

    /**
     * Follows the same three cases as updatePriceDisplay, but finds the minimum and maximum in one
     * pass. When they differ the text is "<min>元起". When they are equal, the cheapest SKU's unit
     * is used.
     */
    private String buildShareText() {
        final List<GoodsSku> skus = goodsInfo.getSku();
        String content;
        StringBuilder priceString = new StringBuilder();
        if (skus == null || skus.size() <= 1) {
            // 没有sku或只有一个sku
            appendPrice(priceString, computePayPrice(null, ""), goodsInfo.getPriceUnit());
        } else {
            if (goodsInfo.getSelectedSku() == null) {
                int salePrice;
                int minSalePrice = Integer.MAX_VALUE;
                int maxSalePrice = 0;
                GoodsSku lowPriceSku = null;
                for (GoodsSku sku : skus) {
                    salePrice = computePayPrice(sku, sku.getSkuName());
                    if (salePrice < minSalePrice) {
                        minSalePrice = salePrice;
                        lowPriceSku = sku;
                    }
                    maxSalePrice = salePrice > maxSalePrice ? salePrice : maxSalePrice;
                }

                if (minSalePrice == maxSalePrice) {
                    appendPrice(priceString, minSalePrice, lowPriceSku.getPriceUnit());
                } else {
                    priceString.append(CinemaUtils.formatCents(minSalePrice));
                    priceString.append("元起");
                }
            } else {
                appendPrice(priceString, computePayPrice(goodsInfo.getSelectedSku(), goodsInfo.getSelectedSku().getSkuName()), goodsInfo.getSelectedSku()
                        .getPriceUnit());
            }
        }
        content = getString(R.string.sale_share_content, goodsInfo.getName(), priceString.toString());
        return content;
    }

    @Override
    public void onEmptyViewClick(View emptyView2) {
        // Retry from the empty view repeats the first load with trackCallback.
        loadData(trackCallback);
    }

    /**
     * Unless the entry marker is this class's own name, ActivityStack.finishDuplicates is called
     * with this activity before the layout is set. After initialize, the cached street address is
     * logged when present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String streetAddress;

        String fromSource = this.clickParam.getStringExtra("extra_entry_str");
        if (TextUtils.isEmpty(fromSource) || !fromSource.equals(GoodsDetailActivity.class.getName())) {
            ActivityStack.getInstance().finishDuplicates(this);
        }

        setContentView(R.layout.od_yp_goods_detail_layout);
        initialize();
        AppLogger.info(TAG, "SpeedLog onCreate end=" + System.currentTimeMillis());
        streetAddress = CommonUtils.getStreetAddress(LocationManager.getInstance().getCachedLocation());
        if (!TextUtils.isEmpty(streetAddress)) {
            Analytics.onEventWithValue(this, "d_details", streetAddress);
        }
    }

    /**
     * Releases the custom service view, cancels all four parser tasks, clears the cache of every
     * image loader that was built, stops the countdown and drops pending handler work.
     */
    @Override
    protected void onDestroy() {
        if (customServiceView != null) {
            customServiceView.onDestory();
        }

        super.onDestroy();

        ParserTaskUtils.cancelTask(goodsParser);
        ParserTaskUtils.cancelTask(commentParser);
        ParserTaskUtils.cancelTask(cpDetailParser);
        ParserTaskUtils.cancelTask(recommendParser);

        if (bigImageLoader != null) {
            bigImageLoader.clearCache();
        }
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        if (guaranteeLoader != null) {
            guaranteeLoader.clearCache();
        }
        if (extraImageLoader != null) {
            extraImageLoader.clearCache();
        }
        if (guaranteeImageLoader != null) {
            guaranteeImageLoader.clearCache();
        }

        if (secondKillTimer != null) {
            secondKillTimer.cancel();
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
