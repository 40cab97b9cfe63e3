/*
 * Shows the detail of one deposit-goods order and the actions the user can take on it. onCreate
 * binds the views, then loadOrder either starts a login or reads the order number and, when the
 * network is available, sends an asynchronous detail request to OrderDetailResponseListener. The
 * loaded order lives in serviceOrder; readOrderStatus copies its status, pay way and status
 * message into fields, and showOrderDetail renders every section from them before querying the
 * provider's reply to an urge. Each section and button is shown or hidden by comparing status
 * codes, the later-pay flag, the pay status and the pay way, and several methods share fields such
 * as orderAmount and the per-row buttons set in showGoodsList, so the call order inside
 * showOrderDetail matters. Button taps open other pages for a result, and onActivityResult reloads
 * the order for most request codes.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CustomServiceView;
import so.contacts.hub.basefunction.widget.CustomStateView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.CarInfoBean;
import so.contacts.hub.services.open.bean.DepositOrderTips;
import so.contacts.hub.services.open.bean.FillPriceOrderDTO;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.OrderGoodsItem;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;
import so.contacts.hub.services.open.bean.UrgeInfo;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.GoodsDetailResp;

public class DepositOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = DepositOrderDetailActivity.class.getSimpleName();
    /**
     * Index of orderStatus within the ids array last passed to setStateResources, as found by
     * indexOfValue; -1 when the status is not in that array.
     */
    private int selectedStateIndex;
    // 交易状态属性
    private int orderStatus;
    /**
     * payWay and statusMsg, together with orderStatus, are copied from serviceOrder by
     * readOrderStatus. Most show and update methods compare these copies, while some call
     * serviceOrder.getPayWay() directly; both give the same value once readOrderStatus has run.
     */
    private int payWay;
    private String statusMsg;
    /**
     * Set to true the first time initCustomService configures the custom service view, so later
     * renders in the same activity (for example after onActivityResult reloads the order) skip
     * that setup.
     */
    private boolean dataLoaded = false;
    /**
     * Amount in cents computed by showPriceInfo, either price times quantity or the
     * promotion-adjusted amount. showPaymentInfo shows it for later-pay orders whose pay status is
     * 9, so showPriceInfo must run before showOrderNumbers.
     */
    private int orderAmount = 0;

    // Header
    private CustomStateView stateView;
    /**
     * Made visible only by showExceptionMsg, which also hides the state header, the tip layout and
     * the status icon.
     */
    private TextView exceptionText;
    // CP
    private CustomServiceView customServiceView;
    // 状态
    private TextView statusDescText;
    private TextView statusMsgText;
    private ImageView statusIcon;
    View statusTipLayout;
    /**
     * Remaining time for the status-9 tip, computed in showStatusTip as timeout minus (now minus
     * createTime); for example timeout 900000, now 1300000 and createTime 1000000 give 600000.
     */
    long countdownMillis;
    // Staff
    private LinearLayout staffLayout;
    private ImageView staffHeadImage;
    private TextView staffNameText;
    // Visit
    private LinearLayout serviceTimeLayout;
    private TextView serviceTimeText;
    private TextView addressText;
    // Consumer
    private LinearLayout consumerLayout;
    private TextView consumerMobileText;
    private TextView consumerText;
    // 支付信息
    private LinearLayout payAmountLayout;
    private TextView payAmountText;
    private TextView payAmountLabel;
    // Extras
    private LinearLayout extraInfoLayout;
    // Order Number
    private LinearLayout orderNoLayout;
    private TextView orderNoText;
    private LinearLayout createTimeLayout;
    private TextView createTimeText;
    // 补差价订单列表
    private LinearLayout fillPriceLayout;
    // Share
    private RelativeLayout shareLayout;
    /**
     * Created on first use in showServiceTimeAndAddress, only for statuses that show sharing, and
     * released and nulled in onDestroy.
     */
    private ShareManager shareHelper;
    // Remind
    private TextView remindText;
    // Buttons
    private LinearLayout actionsLayout;
    /**
     * Its click is bound in initViews, but no update method changes its visibility, and
     * updateActionButtons leaves it out when deciding whether actionsLayout is shown.
     */
    private TextView buyAgainButton;
    private TextView payButton;
    /**
     * cancelButton, refundButton, complainButton and operationLayout stay null until showGoodsList
     * assigns them from each inflated goods row; after that they refer to the last row's views.
     */
    private TextView cancelButton;
    private TextView refundButton;
    private TextView commentButton;
    private TextView complainButton;
    private TextView modifyButton;
    private TextView urgeButton;
    TextView finishButton;
    private LinearLayout operationLayout;
    private TextView providerText;
    /**
     * loadingLayout and reloadLayout are toggled against each other; the reload layout also acts
     * as the retry control, because onClick calls checkNetworkAndLoad when it is tapped.
     */
    private RelativeLayout loadingLayout;
    private LinearLayout reloadLayout;
    private TextView reloadText;
    /**
     * Staff head image loader, built lazily in showStaffInfo and released in onDestroy.
     */
    private DataLoader imageLoader;
    /**
     * Goods thumbnail loader, built once in showGoodsList with a 40dp size and released and nulled
     * in onDestroy.
     */
    private DataLoader goodsImageLoader;
    /**
     * Both parser tasks are cancelled in onDestroy; buyAgainParser is assigned by requestBuyAgain.
     */
    private ParserTask<BaseResponse> orderInfoParser;
    private ParserTask<GoodsDetailResp> buyAgainParser;
    /**
     * Icon sets for the header state view. Each normal array is paired with a selected array of
     * the same length, and setStateResources passes one pair together with a titles array and the
     * index of orderStatus in an ids array. The primary and alternate sets both have five steps
     * and differ only in their first icon.
     */
    private static final int[] stateIconsPrimary = new int[] { R.drawable.order_state_submit,
        R.drawable.order_state_service, R.drawable.order_state_call, R.drawable.order_state_maintenance,
        R.drawable.order_state_complete };
    private static final int[] stateIconsPrimarySelected = new int[] { R.drawable.order_state_submit_selected,
        R.drawable.order_state_service_selected, R.drawable.order_state_call_selected,
        R.drawable.order_state_maintenance_selected, R.drawable.order_state_complete_selected };
    private static final int[] stateIconsAlternate = new int[] { R.drawable.order_state_reserve, R.drawable.order_state_service,
        R.drawable.order_state_call, R.drawable.order_state_maintenance, R.drawable.order_state_complete };
    private static final int[] stateIconsAlternateSelected = new int[] { R.drawable.order_state_reserve_selected,
        R.drawable.order_state_service_selected, R.drawable.order_state_call_selected,
        R.drawable.order_state_maintenance_selected, R.drawable.order_state_complete_selected };
    /**
     * Two-step pair used by showSimpleStatus for statuses 19 and 20.
     */
    private static final int[] simpleStateIcons = new int[] { R.drawable.order_state_cancel, R.drawable.order_state_refund };
    private static final int[] simpleStateIconsSelected = new int[] { R.drawable.order_state_cancel_second, R.drawable.order_state_refund_second };
    /**
     * Three-step pair used by showLaterPayStatus for statuses 5 and 6.
     */
    private static final int[] payWayOneIcons = new int[] { R.drawable.order_state_place, R.drawable.order_state_wait,
        R.drawable.order_state_follow };
    private static final int[] payWayOneIconsSelected = new int[] { R.drawable.order_state_place_selected,
           R.drawable.order_state_wait_selected, R.drawable.order_state_follow_selected };
    /**
     * Two-step pair used by showLaterPayStatus for status 16.
     */
    private static final int[] lateStateIcons = new int[] { R.drawable.order_state_place, R.drawable.order_state_finish };
    private static final int[] lateStateIconsSelected = new int[] { R.drawable.order_state_place_selected, R.drawable.order_state_finish_selected };
    /**
     * Two-step pair used by showStateViewForStatus for status 18.
     */
    private static final int[] cartStateIcons = new int[] { R.drawable.order_state_reserve, R.drawable.order_state_refunding};
    private static final int[] cartStateIconsSelected = new int[] { R.drawable.order_state_reserve_selected, R.drawable.order_state_refunding_selected };
    /**
     * Two-step pair used by showLaterPayStatus for status 10.
     */
    private static final int[] commentStateIcons = new int[] { R.drawable.order_state_submit,
            R.drawable.order_state_refund};
    private static final int[] commentStateIconsSelected = new int[] { R.drawable.order_state_submit_selected,
            R.drawable.order_state_refund_second};
    /**
     * Read from the "order_no" click parameter in loadOrder. Every request and most launched pages
     * send it, and an empty value finishes the activity before any request is made.
     */
    private String orderNo;

    public DepositOrderDetailActivity() {
        // Keeps a reference to the hotfix loader class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_order_detail);
        // initViews must bind every view before loadOrder runs, because loading can immediately
        // show the reload or error layouts through those fields.
        initViews();
        loadOrder();
        // The retry listener is attached after the load starts; both steps run on the main thread,
        // so it is in place before any tap can be delivered.
        bindReloadButton();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    private void bindReloadButton() {
        // The reload layout is the only view bound here; tapping it reaches the gt_loading_eleven
        // case in onClick, which calls checkNetworkAndLoad.
        reloadLayout.setOnClickListener(this);
    }

    /**
     * Renders every section from serviceOrder and from the fields set by readOrderStatus, so both
     * must be ready before this is called. The order matters: showPriceInfo sets orderAmount
     * before showOrderNumbers displays it, and showGoodsList binds the row cancel, refund and
     * complain buttons before updateActionButtons sets their visibility.
     */
    final void showOrderDetail() {
        reloadLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        updateStatusView();
        showStaffInfo();
        showServiceTimeAndAddress();
        showPriceInfo();
        showOrderNumbers();
        showOrderExtraInfo();
        showGoodsList();
        showCouponInfo();
        showCardInfo();
        showFillPriceOrders();
        // Runs its body only the first time an order is present, guarded by dataLoaded.
        initCustomService();
        // The urge-reply query follows this call because showUrgeInfo shows a reply only while the
        // urge button is visible, and that visibility is decided here.
        updateActionButtons();

        // 查询商家对催单的回复
        requestOrderDetail();

    }

    /**
     * Posts the order number under the key "orderNo", unlike the "order_no" key used by
     * requestOrderData, to the urge-reply query URL; the response goes to
     * UrgeInfoResponseListener.
     */
    private void requestOrderDetail() {
        NoParamsRequest req = new NoParamsRequest();
        req.setParam("orderNo", orderNo);
        HttpClientFactory.getDefault().postParamsAsync(OrderDetailApi.queryCpReplyUrgeInfoUrl, req,
                new UrgeInfoResponseListener(this));
        
    }

    /**
     * Builds one payment row per fill-price order, with the label from desc and the value
     * formatted from payPrice in cents; a null or empty list hides the whole section.
     */
    private void showFillPriceOrders() {
        List<FillPriceOrderDTO> orders = serviceOrder.getFillPriceOrders();
        View view = null;
        TextView textView1 = null;
        TextView textView2 = null;
        if (orders != null && !orders.isEmpty()) {
            // Clearing first keeps a reload from appending a second copy of every row.
            fillPriceLayout.removeAllViews();
            for (FillPriceOrderDTO order : orders) {
                view = View.inflate(this, R.layout.table_order_detail_payment_item, null);
                textView1 = (TextView) view.findViewById(R.id.table_order_detail_payment_item_label);
                textView1.setText(order.desc);
                textView2 = (TextView) view.findViewById(R.id.table_order_detail_payment_item_value);
                textView2.setText(getString(R.string.money_rmb_format,
                        CinemaUtils.formatCents(order.payPrice)));
                fillPriceLayout.addView(view);
            }
            fillPriceLayout.setVisibility(View.VISIBLE);
        } else {
            fillPriceLayout.setVisibility(View.GONE);
        }

    }

    private void initCustomService() {
        // A null order returns before dataLoaded is set, so a later render with a loaded order can
        // still configure the view.
        if (serviceOrder == null || dataLoaded) {
            return;
        }
        dataLoaded = true;
        customServiceView.init(serviceOrder.getDrataviaNumber());
        customServiceView.setProviderInfo(serviceOrder.getProviderMobile(), serviceOrder.getProvider());
        customServiceView.setChatInfo(orderNo);
    }

    /**
     * Builds up to three label/value rows in a fixed order: car info, the user's comment, then the
     * customised specs. Each row is added only when its text is non-empty.
     */
    private void showOrderExtraInfo() {

        String comment = serviceOrder.getComment();

        String carInfo = "";
        String extraInfo = serviceOrder.getExtraInfo();
        if (!TextUtils.isEmpty(extraInfo)) {

            CarInfoBean info = null;
            // A parse failure is swallowed and leaves info null, so the car row is left out rather
            // than failing the whole screen.
            try {
                info = new Gson().fromJson(serviceOrder.getExtraInfo(), CarInfoBean.class);
            } catch (Exception e) {

            }
            if (info != null) {
                // The four car fields are joined with two spaces each, giving brand, series name,
                // colour and plate in that order.
                carInfo = info.getCarBrand() + "  " + info.getSeriesName() + "  " + info.getColor() + "  " + info.getPlate();
            }
        }

        String goodsCustomizeInfo = "";
        String goodsCInfomation = serviceOrder.getGoodsCustomizeOrderInfo();
        // Expects a JSON array of objects whose "contents" field is itself a JSON-array string.
        // Every content string is joined with a full-width semicolon, both within one object and
        // across objects; for example [{"contents":"[\"A\",\"B\"]"},{"contents":"[\"C\"]"}]
        // becomes "A；B；C".
        if (!TextUtils.isEmpty(goodsCInfomation)) {
            try {
                JSONArray jsonArray = new JSONArray(goodsCInfomation);
                if (jsonArray != null) {
                    JSONObject jsonObj = null;
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = jsonArray.getJSONObject(i);
                        JSONArray contents = new JSONArray(jsonObj.getString("contents"));
                        for (int j = 0; j < contents.length(); j++) {
                            sb.append(contents.getString(j));
                            if (j != contents.length() - 1) {
                                sb.append("；");
                            }
                        }

                        if (i != jsonArray.length() - 1) {
                            sb.append("；");
                        }
                    }
                    // Assigned only after the whole array has parsed, so a JSONException at any
                    // point leaves goodsCustomizeInfo empty and drops the specs row.
                    goodsCustomizeInfo = sb.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The section is hidden only when all three texts are empty; otherwise its rows are
        // rebuilt from scratch.
        if (TextUtils.isEmpty(carInfo) && TextUtils.isEmpty(goodsCustomizeInfo) && TextUtils.isEmpty(comment)) {
            extraInfoLayout.setVisibility(View.GONE);
        } else {
            extraInfoLayout.removeAllViews();
            if (!TextUtils.isEmpty(carInfo)) {
                addInfoRow(getString(R.string.goods_car_info_text), carInfo);
            }
            if (!TextUtils.isEmpty(comment)) {
                addInfoRow(getString(R.string.goods_user_backup_text), comment);
            }
            if (!TextUtils.isEmpty(goodsCustomizeInfo)) {
                addInfoRow(getString(R.string.goods_customize_specs_text), goodsCustomizeInfo);
            }
        }
    }

    private void showStaffInfo() {
        // The staff section appears only when the order carries a staff name.
        String staffName = serviceOrder.getStaffName();
        if (!TextUtils.isEmpty(staffName)) {
            // Staff
            staffLayout.setVisibility(View.VISIBLE);
            setTextOrHideView(staffNameText, serviceOrder.getStaffName());
            String iconUrl = serviceOrder.getStaffHeadUrl();
            // With a head URL the image is loaded with a default head bitmap handed to
            // BlurImageFillListener; without one the image view is hidden while the name stays.
            if (!TextUtils.isEmpty(iconUrl)) {
                // Built on first use and reused when the order is shown again.
                if (imageLoader == null) {
                    imageLoader = new ImageLoaderBuilder(this).build();
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contact_defualt_head);
                imageLoader.load(iconUrl, staffHeadImage, new BlurImageFillListener( this, bitmap));
            } else {
                staffHeadImage.setVisibility(View.GONE);
            }
        } else {
            staffLayout.setVisibility(View.GONE);
        }
    }

    private void showServiceTimeAndAddress() {
        // Visit
        if (!TextUtils.isEmpty(serviceOrder.getServiceTimeShow())) {
            serviceTimeText.setText(serviceOrder.getServiceTimeShow());
        } else if (serviceOrder.getServiceTime() > 0) {
            Date date = new Date(serviceOrder.getServiceTime());
            StringBuilder text = new StringBuilder();
            text.append(DateUtils.formatDate(date));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            text.append(" (").append(GoodsPriceUtils.formatDateLabelFromMillis(this, date.getTime())).append(") ")
                .append(DateUtils.formatHourMinute(date.getTime()));
            serviceTimeText.setText(text);
        } else {
            serviceTimeLayout.setVisibility(View.GONE);
        }

        // The address line is hidden when the simple address is empty, and otherwise filled into
        // the service-address format string.
        if (!TextUtils.isEmpty(serviceOrder.getSimpleAddress())) {
            addressText.setText(getString(R.string.order_detail_service_address_arg0, serviceOrder.getSimpleAddress()));
        } else {
            addressText.setVisibility(View.GONE);
        }

        // Consumer
        consumerText.setText(getString(R.string.ptns_open_consumer_name, serviceOrder.getConsumer()));
        // Consumer name and phone are always set, even when empty, because this section has no
        // hide branch.
        consumerMobileText.setText(serviceOrder.getConsumerMobile());

        // Share
        if (orderStatus == 12
                || orderStatus == 13
                || orderStatus == 14
                || orderStatus == 15
                || orderStatus == 17
                || orderStatus == 11) {
            // Share info is loaded only for statuses 11, 12, 13, 14, 15 and 17, and the layout is
            // hidden for all other statuses. The manager is created once and reused across
            // reloads, and loadOrderShareInfo is handed shareLayout together with the
            // deposit-goods product type.
            if (shareHelper == null) {
                shareHelper = new ShareManager();
            }
            shareHelper.loadOrderShareInfo(this, orderNo, shareLayout, false, Product.deposit_goods.getProductType());
        } else {
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 19 and 20 get the two-step simple header. For the rest, an order whose later-pay
     * flag is 0 is routed by pay way in showPayWayStatus, while any other flag goes straight to
     * showStateViewForStatus. Relies on orderStatus, so readOrderStatus must already have run.
     */
    private void updateStatusView() {
        if (orderStatus == 19
                || orderStatus == 20) {
            showSimpleStatus();
        } else {
                if (serviceOrder.getIsLaterPayOrder() == 0) {
                    showPayWayStatus();
                } else {
                    showStateViewForStatus();
                }
        }

        // An exception message replaces the status tip entirely; otherwise showStatusTip fills the
        // tip and icon for the status.
        if (!TextUtils.isEmpty(serviceOrder.getExceptionMsg())) {
            showExceptionMsg();
        } else {
            showStatusTip();
        }
    }

    /**
     * 根据状态和付款方式决定显示
     */
    private void showPayWayStatus() {
        // Pay way 0 uses the per-status steps in showLaterPayStatus; any other pay way uses the
        // steps in showStateViewForStatus.
        if (payWay == 0) {
            showLaterPayStatus();
        } else {
            showStateViewForStatus();
        }
    }

    private void showStateViewForStatus() {
        // Statuses 11, 13, 14, 15 and 17 use the submit titles and ids with the alternate icons,
        // 18 uses the shipping-cart set, and any other status hides the header. If a listed status
        // is missing from its ids resource, setStateResources leaves the header as it was.
        switch (orderStatus) {
        case 11:
        case 13:
        case 14:
        case 15:
        case 17:
            int[] ids1 = getResources().getIntArray(R.array.order_state_ids_submit);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_submit), ids1,
                stateIconsAlternate, stateIconsAlternateSelected);
            break;
        case 18:
            int[] ids2 = getResources().getIntArray(R.array.order_state_ids_shipping_cart);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_shipping_cart), ids2,
                cartStateIcons, cartStateIconsSelected);
            break;
        default:
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void showLaterPayStatus() {
        // Maps statuses 5 and 6, 9, 10, 12 to 15 and 16 to their own title, id and icon sets; any
        // other status hides the header.
        switch (orderStatus) {
        case 5:
        case 6:
            int[] ids0 = getResources().getIntArray(R.array.order_state_ids_wait);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_wait), ids0, payWayOneIcons,
                payWayOneIconsSelected);
            break;
        case 9:
            // Status 9 pairs the unpaid titles with the same "go" ids used for statuses 12 to 15,
            // so its header highlight comes from where 9 sits in that ids array.
            int[] ids1 = getResources().getIntArray(R.array.order_state_ids_go);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_unpaid), ids1,
                stateIconsPrimary, stateIconsPrimarySelected);
            break;
        case 10:
            int[] ids2 = getResources().getIntArray(R.array.order_state_ids_later_pay);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_later_pay), ids2,
                commentStateIcons, commentStateIconsSelected);
            break;
        case 12:
        case 13:
        case 14:
        case 15:
            int[] ids3 = getResources().getIntArray(R.array.order_state_ids_go);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_go), ids3,
                stateIconsPrimary, stateIconsPrimarySelected);
            break;
        case 16:
            int[] ids4 = getResources().getIntArray(R.array.order_state_ids_fill);
            setStateResources(getResources().getStringArray(R.array.order_state_titles_fill), ids4, lateStateIcons,
                lateStateIconsSelected);
            break;
        default:
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void showSimpleStatus() {
        // The selected step comes from where orderStatus, 19 or 20 here, sits in the simple ids
        // resource.
        setStateResources(getResources().getStringArray(R.array.order_state_titles_simple),
            getResources().getIntArray(R.array.order_state_ids_simple), simpleStateIcons, simpleStateIconsSelected);
    }

    private void showStatusTip() {
        // The local tip for the status is looked up first because its icon is applied at the end
        // even when a server description supplies the text.
        DepositOrderTips tip = DepositOrderTips.getTipsBean(orderStatus);
        // A server status description, rendered as HTML, takes precedence over the local tip text.
        if (!TextUtils.isEmpty(serviceOrder.getStatusDescription())) {
            statusTipLayout.setVisibility(View.VISIBLE);
            statusDescText.setText(Html.fromHtml(serviceOrder.getStatusDescription()));
        }else{
            // The local tip is used only when one exists for the status and its string resource is
            // non-empty; otherwise the description line is hidden.
            if (tip != null && !TextUtils.isEmpty(getString(tip.getTipStr()))) {
                statusTipLayout.setVisibility(View.VISIBLE);
                if (tip.getStatusInt() == 9) {
                    // For example timeout 900000, now 1300000 and createTime 1000000 give 900000 −
                    // 300000 = 600000 remaining.
                    countdownMillis = serviceOrder.getTimeout() - (serviceOrder.getNow() - serviceOrder.getCreateTime());
                    // At 1000 or less no countdown starts and the description line is hidden
                    // instead.
                    if (countdownMillis > 1000L) {
                        // Removing any queued message 1 before sending a new one keeps a single
                        // countdown message pending when the order is rendered again.
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        statusDescText.setVisibility(View.GONE);
                    }
                } else if (tip.getStatusInt() == 11) {
                    // For status 11 the deadline createTime + timeout is shown as hour:minute only
                    // while it is still later than now; for example createTime 1000, timeout 500
                    // and now 1200 give a deadline of 1500, which is shown.
                    if (serviceOrder.getCreateTime() + serviceOrder.getTimeout() > serviceOrder.getNow()) {
                        String text = getString(R.string.goods_complete_tips,
                                DateUtils.formatHourMinute(serviceOrder.getCreateTime() + serviceOrder.getTimeout()));
                        statusDescText.setText(text);
                    } else {
                        statusDescText.setVisibility(View.GONE);
                    }
                } else if (tip.getStatusInt() == 10) {
                    String statusDesc = getString(tip.getTipStr());
                    statusDescText.setText(statusDesc);
                } else {
                    statusDescText.setText(getString(tip.getTipStr()));
                }                
            } else {
                statusDescText.setVisibility(View.GONE);
            }
        }

        // The status message is always set, while the icon changes only when a local tip exists
        // for the status.
        statusMsgText.setText(serviceOrder.getStatusMsg());
        if (tip != null) {
            statusIcon.setImageResource(tip.getIconResId());
        }
    }

    private void showExceptionMsg() {
        // Switches the bottom status area to the red background and hides the header, the tip
        // layout and the icon, so the exception text stands alone.
        exceptionText.setVisibility(View.VISIBLE);
        exceptionText.setText(serviceOrder.getExceptionMsg());
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        findViewById(R.id.deposit_order_detail_bottom_status_layout).setBackgroundResource(R.drawable.round2_red);
        statusTipLayout.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    private void showOrderNumbers() {
        // 支付信息
        showPaymentInfo();
        // 订单号
        setTextOrHideGroup(orderNoText, orderNoLayout, serviceOrder.getOrderNo());
        // 下单时间
        setTextOrHideGroup(createTimeText, createTimeLayout,
            DateUtils.formatDateMillis(serviceOrder.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The remind line is shown with text when a remind message exists and hidden otherwise.
        setTextOrHideView(remindText, serviceOrder.getRemindMsg());
    }

    private void showPaymentInfo() {
        // For a later-pay order (flag 1), pay status 0 shows the later-pay text instead of an
        // amount, 9 shows orderAmount as the actual amount, and any other pay status shows
        // payPrice as the total paid. For other orders, pay way 0 shows amount when the pay status
        // is 9 and payPrice otherwise, while any other pay way shows the later-pay text.
        if (serviceOrder.getIsLaterPayOrder() == 1) {
            // 后付款
            if (serviceOrder.getPayStatus() == 0) {
                showPayAmount("", getString(R.string.goods_pay_way_later_pay), 0);
            } else if (serviceOrder.getPayStatus() == 9) {
                showPayAmount(getString(R.string.goods_actual_amount), "", orderAmount);
            } else {
                showPayAmount(getString(R.string.goods_total_pay), "", serviceOrder.getPayPrice());
            }
        }else{
            // 现付款
            if (payWay == 0) {
                if (serviceOrder.getPayStatus() == 9) {
                    showPayAmount("", "", serviceOrder.getAmount());
                } else {
                    showPayAmount(getString(R.string.goods_total_pay), "", serviceOrder.getPayPrice());
                }
            } else {
                showPayAmount("", getString(R.string.goods_pay_way_later_pay), 0);
            }
        }
    }

    private void updatePayButton() {
        // Hidden first, then shown only for pay way 0: either a later-pay order with pay status 9
        // in a status other than 22, 0, 20, 19 or 10, or an order that is not later-pay in status
        // 9.
        payButton.setVisibility(View.GONE);
        if (serviceOrder.getPayWay() == 0) {
            if (serviceOrder.getIsLaterPayOrder() == 1) {
                if (serviceOrder.getPayStatus() == 9) {
                    if (orderStatus == 22 || orderStatus == 0
                            || orderStatus == 20 || orderStatus == 19
                            || orderStatus == 10) {
                        payButton.setVisibility(View.GONE);
                    } else {
                        payButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (orderStatus == 9) {
                    payButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateCancelButton() {
        // Null until showGoodsList binds a goods row. Shown only for pay way 0, before the service
        // time, in status 12 or 13.
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
            if (serviceOrder.getPayWay() == 0) {
                if (!isServiceStarted()) {
                    if (12 == orderStatus || 13 == orderStatus) {
                        // 套餐子订单
                        if (serviceOrder.isPackageSubOrder()) {
                            if (serviceOrder.isPackageOrderShowCancelBtn()) {
                                cancelButton.setText(R.string.goods_apply_cancel_sub_order);
                            } else {
                                cancelButton.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // A later-pay order also needs pay status 10; any other order needs
                        // nothing more.
                        if (serviceOrder.getIsLaterPayOrder() == 1) {
                            if (serviceOrder.getPayStatus() == 10) {
                                cancelButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            cancelButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void updateRefundButton() {
        if (refundButton != null) {
            refundButton.setVisibility(View.GONE);
            // Never shown for package sub-orders. Status 9 always shows it; statuses 11 and 17
            // show it unless the order is later-pay with pay status 10; status 13 shows it only
            // before the service time and with a pay way other than 0.
            if (!serviceOrder.isPackageSubOrder()) {
                if (9 == orderStatus) {
                    refundButton.setVisibility(View.VISIBLE);
                } else if (11 == orderStatus
                        || 17 == orderStatus) {
                    if (serviceOrder.getIsLaterPayOrder() != 1 || serviceOrder.getPayStatus() != 10) {
                        refundButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (13 == orderStatus && !isServiceStarted()
                            && serviceOrder.getPayWay() != 0) {
                        refundButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void updateComplainButton() {
        if (complainButton != null) {
            // Shown in status 13 only once the service time has passed (a later-pay order also
            // needs pay status 10), and always in statuses 14, 15 and 22.
            complainButton.setVisibility(View.GONE);
            // 显示申述按钮的状态
            if (13 == orderStatus) {
                if (isServiceStarted()) {
                    if (serviceOrder.getIsLaterPayOrder() == 1) {
                        if (serviceOrder.getPayStatus() == 10) {
                            complainButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        complainButton.setVisibility(View.VISIBLE);
                    }
                }

            } else if (14 == orderStatus) {
                complainButton.setVisibility(View.VISIBLE);
            } else if (15 == orderStatus) {
                complainButton.setVisibility(View.VISIBLE);
            } else if (22 == orderStatus) {
                complainButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateCommentButton() {
        commentButton.setVisibility(View.GONE);
        // Shown only for a completed-comment status of 0 on an order in status 15.
        if (serviceOrder.getCommentStatus() == 0 && 15 == orderStatus) {
            commentButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateUrgeButton() {
        // Urge and finish buttons follow server-side flags on the order alone, with no status
        // check here.
        if (serviceOrder.isShowUrgeBtn()) {
            urgeButton.setVisibility(View.VISIBLE);
        } else {
            urgeButton.setVisibility(View.GONE);
        }
    }

    private void updateFinishButton() {
        if (serviceOrder.isShowFinishBtn()) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
    }

    private void updateModifyButton() {
        // Uses the payWay field from readOrderStatus. Statuses 11, 12, 13, 14 and 17 show the
        // button, and status 15 shows it only within a window after the modify time. In either
        // case a later-pay order also needs pay status 10.
        modifyButton.setVisibility(View.GONE);
        if (payWay == 0) {
            if (12 == orderStatus || 11 == orderStatus
                    || 17 == orderStatus || 13 == orderStatus
                    || 14 == orderStatus) {
                if (serviceOrder.getIsLaterPayOrder() == 1) {
                    if (serviceOrder.getPayStatus() == 10) {
                        modifyButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    modifyButton.setVisibility(View.VISIBLE);
                }
            } else if (15 == orderStatus
                    && serviceOrder.getNow() <= serviceOrder.getModifyTime() + 4320000L) {
                if (serviceOrder.getIsLaterPayOrder() == 1) {
                    if (serviceOrder.getPayStatus() == 10) {
                        modifyButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    modifyButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Every update method sets its button's visibility explicitly, so the two container checks
     * below see the state for the current order.
     */
    private void updateActionButtons() {
        updatePayButton();
        updateCancelButton();
        updateRefundButton();
        updateComplainButton();
        updateCommentButton();
        updateModifyButton();
        updateUrgeButton();
        updateFinishButton();
        // actionsLayout holds pay, comment, finish, urge and modify, and is hidden when none of
        // these is visible.
        if (payButton.getVisibility() == View.VISIBLE || commentButton.getVisibility() == View.VISIBLE
                || finishButton.getVisibility() == View.VISIBLE
                || urgeButton.getVisibility() == View.VISIBLE
                || modifyButton.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.VISIBLE);
        } else {
            actionsLayout.setVisibility(View.GONE);
        }

        // The null checks cover the row buttons, which exist only after showGoodsList has bound
        // them; operationLayout is the action strip of the last goods row.
        if ((cancelButton != null && cancelButton.getVisibility() == View.VISIBLE)
            || (refundButton != null && refundButton.getVisibility() == View.VISIBLE)
            || (complainButton != null && complainButton.getVisibility() == View.VISIBLE)) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search returning the first matching position, or -1 when absent; for example ids {9,
     * 12, 13, 15} with value 13 give 2.
     */
    private int indexOfValue(int[] ids, int value) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == value) {
                return i;
            }
        }
        return -1;
    }

    final void loadOrder() {
        // 检查登录
        if (!GoodsPriceUtils.hasAccountName()) {
            AccountManager2.getInstance().login(this, new LoginResultCallback(this));
        } else {
            // 检查参数
            orderNo = clickParam.getStringExtra("order_no");
            // With no order number there is nothing to show, so the activity finishes before any
            // request is made.
            if (TextUtils.isEmpty(orderNo)) {
                finish();
                return;
            }
            checkNetworkAndLoad();
        }
    }

    /**
     * The duration is split into whole minutes and remaining seconds, each padded to two
     * digits, e.g. 125000 ms gives "02" and "05".
     */
    void showCountdown(long countdownMillis) {
        // Minutes are not capped at 59; for example 3725000 ms gives 62 minutes and 5 seconds, and
        // 600000 ms gives "10" and "00".
        int minute = (int) (countdownMillis / 60000L);
        int second = (int) (countdownMillis / 1000L % 60L);
        // The "#00" pattern pads to at least two digits and allows more, so a three-digit minute
        // value lengthens the text.
        DecimalFormat decimalFormat = new DecimalFormat("#00");
        String countdownText = getString(R.string.bdeal_order_detail_failure_tips,
            decimalFormat.format(minute), decimalFormat.format(second));
        SpannableString ss = new SpannableString(countdownText);
        // The coloured ranges are fixed character offsets 4 to 6 and 7 to 9 of the formatted text,
        // so they cover the two-digit minute and second fields only where the format resource
        // places them; longer minute text or a change to the resource shifts them off.
        ss.setSpan(new ForegroundColorSpan(0xFFFE8B00), 4, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xFFFE8B00), 7, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        statusDescText.setText(ss);
    }

    private void setTextOrHideGroup(TextView targetText, ViewGroup targetLayout, String value) {
        // An empty value hides the whole group, but a non-empty value never makes a hidden group
        // visible again.
        if (TextUtils.isEmpty(value)) {
            targetLayout.setVisibility(View.GONE);
        } else {
            targetText.setText(value);
        }
    }

    private void setTextOrHideView(TextView targetText, String value) {
        // Unlike setTextOrHideGroup, a non-empty value also restores visibility, so the view can
        // come back on a later render.
        if (TextUtils.isEmpty(value)) {
            targetText.setVisibility(View.GONE);
        } else {
            targetText.setText(value);
            targetText.setVisibility(View.VISIBLE);
        }
    }

    private void addInfoRow(String label, String value) {
        // Inflates one label/value row and appends it to extraInfoLayout at full width and wrapped
        // height; callers clear the layout first.
        View view = View.inflate(this, R.layout.table_order_detail_item, null);
        TextView labelText = (TextView) view.findViewById(R.id.table_order_detail_item_label);
        TextView valueText = (TextView) view.findViewById(R.id.table_order_detail_item_value);
        labelText.setText(label);
        valueText.setText(value);
        extraInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showPayAmount(String label, String value, int amount) {
        // An empty label falls back to the amount-payable label.
        if (TextUtils.isEmpty(label)) {
            payAmountLabel.setText(getString(R.string.goods_amount_payable));
        } else {
            payAmountLabel.setText(label);
        }
        // A non-empty value replaces the amount and also resets the label to amount payable
        // whatever label was passed; for example ("", later-pay text, 0) shows the later-pay text
        // under that label. Otherwise the amount is formatted from cents, and both paths show the
        // layout.
        if (!TextUtils.isEmpty(value)) {
            payAmountText.setText(value);
            payAmountLabel.setText(getString(R.string.goods_amount_payable));
            payAmountLayout.setVisibility(View.VISIBLE);
        } else {
            payAmountText.setText(getResources().getString(R.string.booking_payment_total_pay_arg0,
                CinemaUtils.formatCents(amount)));
            payAmountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden at the start of every onClick and shown by showUrgeInfo.
     */
    View urgeLayout;
    /**
     * Set to true by showConfirmDialog.
     */
    private boolean urgeDialogShowing = false;

    void showUrgeInfo(UrgeInfo urgeInfo) {
        // The provider reply is shown only while the urge button is visible; the intercept view
        // gets an UrgeClickListener that carries this reply.
        if (urgeButton != null && urgeButton.getVisibility() == View.VISIBLE) {
            ((TextView)urgeLayout.findViewById(R.id.tvCpReplyInfo)).setText(urgeInfo.content);
            ((TextView)urgeLayout.findViewById(R.id.goodtip_detail_intercept)).setOnClickListener(new UrgeClickListener(
                this, urgeInfo));
            
            urgeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setStateResources(String[] stateTitles, int[] stateIds, int[] stateIcons, int[] stateIndicatedIcons) {
        // When orderStatus is not in stateIds, or there is no state view, nothing changes, so
        // whatever the header showed before stays in place.
        selectedStateIndex = indexOfValue(stateIds, orderStatus);
        if (selectedStateIndex != -1 && stateView != null) {
            stateView.setResAndIndex(stateIcons, stateIndicatedIcons, stateTitles,
                selectedStateIndex);
            stateView.setVisibility(View.VISIBLE);
        }
    }

    boolean selectMatchingSku(GoodsInfoDto goodsItemInfo) {
        // Selects the first sku whose name equals the order's sku name and returns false when none
        // matches. The order's sku name is the receiver of equals, so it must be non-null.
        for (GoodsSku sku : goodsItemInfo.getSku()) {
            if (serviceOrder.getSkuName().equals(sku.getSkuName())) {
                goodsItemInfo.setSelectedSku(sku);
                return true;
            }
        }
        return false;
    }

    private boolean isServiceStarted() {
        // Strictly later only: now equal to the service time still counts as not started, and a
        // service time of 0 counts as started for any positive now.
        return serviceOrder.getNow() > serviceOrder.getServiceTime();
    }

    public final void showLoading() {
        // Dismisses the dialog and shows the reload layout disabled with the loading text in it,
        // hiding loadingLayout.
        dismissLoadingDialog();
        loadingLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setEnabled(false);
        reloadText.setText(R.string.loading);
    }

    final void requestCancelOrder() {
        // The finish button stays disabled until a result arrives; onFinishFailed enables it
        // again.
        finishButton.setEnabled(false);
        showLoadingDialog();

        NoParamsRequest req = new NoParamsRequest();
        req.setParam("orderNo", orderNo);
        // Posts the order number to userFinishOrderUrl, with the response handled by
        // DepositOrderDetailCallback.
        HttpClientFactory.getDefault().postParamsAsync(OrderDetailApi.userFinishOrderUrl, req, new DepositOrderDetailCallback(this));

    }

    private void requestUrgeOrder() {
        showLoadingDialog();
        // Disabled so repeated taps do not send duplicate urges; showConfirmDialog and
        // showUrgeError enable it again.
        urgeButton.setEnabled(false);

        NoParamsRequest req = new NoParamsRequest();
        req.setParam("orderNo", orderNo);
        HttpClientFactory.getDefault().postParamsAsync(OrderDetailApi.urgeUrl, req, new DepositOrderResultCallback(this));
    }

    private void requestBuyAgain() {
        // The analytics value is the provider name concatenated directly with the goods name.
        Analytics.onEventWithValue(this, "cnt_open_goodsorderdtl_buyagain",
            serviceOrder.getProvider() + serviceOrder.getGoodsName());
        String url = OpenPlatformApi.queryGoodsBaseInfoUrl;
        Map<String, String> param = OpenPlatformApi.buildGidParams(serviceOrder.getGoodsId());
        // The task is kept in buyAgainParser so onDestroy can cancel it.
        buyAgainParser = new OrderDetailRequest(this, url, param, GoodsDetailResp.class, this, null);
        buyAgainParser.asyncParse();
    }

    final void openCommentPage() {
        Analytics.onEventWithValue(this, "cnt_open_goodswritecomt_entry",
            serviceOrder.getProvider() + serviceOrder.getGoodsName());
        ClickAction action = new ClickAction();
        action.setKey(GoodsCommentAddActivity.class.getName());
        ClickParam params = new ClickParam();
        params.putExtra("goodsId", serviceOrder.getGoodsId());
        params.putExtra("goods_name", serviceOrder.getGoodsName());
        params.putExtra("goods_order_no", serviceOrder.getOrderNo());
        params.putExtra("goods_icon", serviceOrder.getGoodsIcon());
        action.setParams(params);
        // Request code 2 makes onActivityResult attach the order number to the result before
        // reloading.
        ServiceNavigator.doClickActionForResult(this, action, 2);
    }

    private void showGoodsList() {
        // The provider name is set before the goods rows are rebuilt.
        providerText.setText(serviceOrder.getProvider());

        // Show goods
        LinearLayout container = (LinearLayout) findViewById(R.id.goods_table_layout);
        // Cleared first so a reload does not add a second copy of each row.
        container.removeAllViews();
        List<OrderGoodsItem> orderList = serviceOrder.getGoodsList();
        if (orderList == null) {
            orderList = new ArrayList<OrderGoodsItem>();
        }

        // With no goods list, a single row is built from the order itself, named "goods（sku）" when
        // a sku name exists; so at least one row is always inflated.
        if (orderList.isEmpty()) {
            OrderGoodsItem temp = new OrderGoodsItem();
            String skuName = serviceOrder.getSkuName();
            if (!TextUtils.isEmpty(skuName)) {
                temp.itemName = serviceOrder.getGoodsName() + "（" + serviceOrder.getSkuName() + "）";
            } else {
                temp.itemName = serviceOrder.getGoodsName();
            }
            temp.goodsId = serviceOrder.getGoodsId();
            temp.goodsIcon = serviceOrder.getGoodsIcon();
            temp.quantity = serviceOrder.getQuantity();
            orderList.add(temp);
        }
        if (goodsImageLoader == null) {
            // Built once and reused; the thumbnail size is 40dp converted to pixels.
            goodsImageLoader = new ImageLoaderBuilder(this).buildWithSize(CommonUtils.dip2px(
                this.getApplicationContext(), 40.0F), 0, 0);
        }
        DataLoader imageLoader = goodsImageLoader;
        if (orderList != null && !orderList.isEmpty()) {
            View view = null;
            TextView productPriceText = null;
            TextView productNameText = null;
            TextView productSpecText = null;
            TextView productNumText = null;
            ImageView productIcon = null;
            for (OrderGoodsItem g : orderList) {
                view = View.inflate(this, R.layout.table_order_detail_goods_item, null);
                productIcon = (ImageView) view.findViewById(R.id.goods_item_image);
                productNameText = (TextView) view.findViewById(R.id.goods_item_name);
                productSpecText = (TextView) view.findViewById(R.id.goods_item_spec);
                productPriceText = (TextView) view.findViewById(R.id.goods_item_price);
                productNumText = (TextView) view.findViewById(R.id.goods_item_amount);

                productPriceText.setText(getString(R.string.money_rmb_format_goods,
                        CinemaUtils.formatCents(g.price)));
                productNameText.setText(g.itemName);
                productNumText.setText(getString(R.string.order_detail_goods_amount_arg0,
                    g.quantity));
                // The icon starts invisible and ThumbnailFillListener is given the view along with
                // the image request.
                productIcon.setVisibility(View.INVISIBLE);
                imageLoader.load(g.goodsIcon, productIcon, new ThumbnailFillListener(this));
                // The tag carries the row's item for OrderGoodsClickListener.
                view.setTag(g);
                view.setOnClickListener(new OrderGoodsClickListener(this));
                container.addView(view);

                if (view != null) {
                    // Each row rebinds the shared cancel, refund and complain fields and
                    // operationLayout, so after the loop they point at the last row's views, and
                    // they are non-null because at least one row is always inflated.
                    cancelButton = (TextView) view.findViewById(R.id.txv_contact_or_cancel);
                    cancelButton.setOnClickListener(this);
                    // In cart mode with two or more items the cancel button is relabelled to
                    // cancel the whole order.
                    if(serviceOrder.isCartMode()&&orderList.size()>=2){
                        cancelButton.setText(R.string.cancel_whole_order);
                    }
                    refundButton = (TextView) view.findViewById(R.id.txv_refund);
                    refundButton.setOnClickListener(this);
                    complainButton = (TextView) view.findViewById(R.id.txv_complain);
                    complainButton.setOnClickListener(this);
                    operationLayout = (LinearLayout) view.findViewById(R.id.ll_action);
                }
            }
        }
    }

    private void showPriceInfo() {
        int sumPrice = 0;
        int price = 0;
        int quatity = 0;
        // An order that is not later-pay uses unit price times quantity; a later-pay order uses
        // its amount as both total and price with quantity 1. For example price 1500 and quantity
        // 2 give sumPrice 3000.
        if (serviceOrder.getIsLaterPayOrder() == 0) {
            sumPrice = serviceOrder.getPrice() * serviceOrder.getQuantity();
            price = serviceOrder.getPrice();
            quatity = serviceOrder.getQuantity();
        } else {
            sumPrice = serviceOrder.getAmount();
            price = serviceOrder.getAmount();
            quatity = 1;
        }
        orderAmount = sumPrice;
        // Cart-mode orders never show the promotion row.
        if (serviceOrder.isCartMode()) {
            findViewById(R.id.ll_prom).setVisibility(View.GONE);
        } else {
            PromotionActivityDto dto = null;
            String promStr = serviceOrder.getPromotionActivityInfo();
            if (!TextUtils.isEmpty(promStr)) {
                try {
                    // A malformed promotion string is logged and treated as no promotion.
                    dto = TaskRunner.GSON.fromJson(promStr, PromotionActivityDto.class);
                } catch (JsonSyntaxException e) {
                    AppLogger.warn(TAG, "catch JsonSyntaxException throw by handleData.", e);
                    dto = null;
                }
            }
            if (dto != null) {
                // orderAmount is replaced by the promotion-adjusted pay amount even when it is not
                // lower than sumPrice.
                orderAmount = GoodsPriceUtils.calcPayAmount(price, quatity, dto);
                int discountPrice = GoodsPriceUtils.calcDiscountAmount(price, quatity, dto);
                // The row appears only when the promotion lowers the price; for example a 3000
                // total with a pay amount of 2500 shows the row with the discount from
                // calcDiscountAmount. The return skips the hide below.
                if (orderAmount < sumPrice) {
                    String[] des = GoodsPriceUtils.describePromotion(this, dto);
                    ((TextView) findViewById(R.id.tv_dialog_msg)).setText(getString(R.string.goods_payment_order_name_prom,
                            des[0]));
                    String priceString = getString(R.string.goods_payment_bottom_prom)
                            + getString(R.string.money_rmb_format,
                                    CinemaUtils.formatCents(discountPrice));

                    ((TextView) findViewById(R.id.tv_prom)).setText(priceString);
                    findViewById(R.id.ll_prom).setVisibility(View.VISIBLE);
                    return;
                }
            }
            findViewById(R.id.ll_prom).setVisibility(View.GONE);
        }

    }

    private void showCouponInfo() {
        // coupon
        if (serviceOrder.getCouponPrice() > 0 && serviceOrder.getPayWay() != 1) {
            if (serviceOrder.getIsLaterPayOrder() == 1
                    && (serviceOrder.getPayStatus() == 9 || serviceOrder.getPayStatus() == 0)) {
                findViewById(R.id.ll_coupon).setVisibility(View.GONE);
            } else if (serviceOrder.getStatus() == 9
                    || serviceOrder.getStatus() == 10
                    || serviceOrder.getStatus() == 0) {
                findViewById(R.id.ll_coupon).setVisibility(View.GONE);
            } else {
                String couponValue = getString(R.string.goods_payment_bottom_prom)
                        + getString(R.string.money_rmb_format,
                                CinemaUtils.formatCents(serviceOrder.getCouponPrice()));
                ((TextView) findViewById(R.id.tv_coupon)).setText(couponValue);
                findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_coupon).setVisibility(View.GONE);
        }
    }

    private void showCardInfo() {
        // cardId
        if (serviceOrder.getStatus() == 9
                || serviceOrder.getStatus() == 10
                || serviceOrder.getStatus() == 0) {
            findViewById(R.id.ll_deposit_order_detail_bottom_card_id_layout).setVisibility(View.GONE);

        } else if (serviceOrder.getIsLaterPayOrder() == 1
                && (serviceOrder.getPayStatus() == 9 || serviceOrder.getPayStatus() == 0)) {
            findViewById(R.id.ll_deposit_order_detail_bottom_card_id_layout).setVisibility(View.GONE);
        } else if (serviceOrder.getCardId() > 0 && serviceOrder.getUseCardPrice() > 0
                && serviceOrder.getPayWay() != 1) {
            findViewById(R.id.ll_deposit_order_detail_bottom_card_id_layout).setVisibility(View.VISIBLE);
            String text = getString(R.string.goods_payment_bottom_prom)
                    + getString(R.string.money_rmb_format,
                            CinemaUtils.formatCents(serviceOrder.getUseCardPrice()));
            ((TextView) findViewById(R.id.tv_used_card_value)).setText(text);
            ((TextView) findViewById(R.id.tv_card_id)).setText(serviceOrder.getCardName());
        } else {
            findViewById(R.id.ll_deposit_order_detail_bottom_card_id_layout).setVisibility(View.GONE);
        }
    }

    final void checkNetworkAndLoad() {
        // Offline, no request is sent and the retry layout appears instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            requestOrderData();
        } else {
            showLoadError();
        }
    }

    void showRequestError(String desc) {
        dismissLoadingDialog();
        // An empty description falls back to the network-error string; the retry layout is then
        // enabled so tapping it reloads.
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.ptns_open_network_error);
        }
        ToastUtil.showShortToast(this, desc);
        reloadText.setText(R.string.accessories_tryagain);
        loadingLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setEnabled(true);
    }

    void requestUrgeDetail(int discard)
    {
        // Posts the order number and the given id, as a string, to the read-reply URL; the
        // response goes to EmptyDepositOrderCallback.
        NoParamsRequest req = new NoParamsRequest();
        req.setParam("orderNo", orderNo);
        req.setParam("id", String.valueOf(discard));
        HttpClientFactory.getDefault().postParamsAsync(OrderDetailApi.readCpReplyUrgeInfoUrl, req,
        new EmptyDepositOrderCallback(this));
    }
    
    private void onFinishFailed(String errMsg) {
        // Undoes the setup from requestCancelOrder: dismisses the loading dialog, enables the
        // finish button and shows the error for longer.
        dismissLoadingDialog();
        finishButton.setEnabled(true);
        ToastUtil.showLongToast(this, errMsg);
    }

    void showConfirmDialog(String ballDes) {
        // Enables the urge button again and records that the dialog is showing; the only button
        // dismisses through DialogDismissClickListener.
        urgeButton.setEnabled(true);
        urgeDialogShowing = true;
        ThemeDialog confirmDialog = ThemeDialogFactory.create(this, R.layout.dialog_choice_confirm);
        confirmDialog.setTitle(R.string.cinema_dialog_tip_title);
        confirmDialog.setMessage(ballDes);
        confirmDialog.setPositiveButton(R.string.ok, new DialogDismissClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    boolean firstLoad = true;
    void showUrgeError(String errDes) {
        // Undoes the setup from requestUrgeOrder and shows the error for longer.
        dismissLoadingDialog();
        urgeButton.setEnabled(true);
        ToastUtil.showLongToast(this, errDes);
    }

    private void showLoadError() {
        // Enabled so a tap on the retry layout reaches checkNetworkAndLoad.
        loadingLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setEnabled(true);
        reloadText.setText(R.string.loadin_complete_and_click_try_again);
    }

    private void requestOrderData() {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata=" + System.currentTimeMillis());
        showLoadingDialog();
        NoParamsRequest req = new NoParamsRequest();
        // Sent as a GET with keys "order_no" and "product_type", the latter being the
        // deposit-goods product type as a string.
        req.setParam("order_no", orderNo);
        req.setParam("product_type", String.valueOf(Product.deposit_goods.getProductType()));
        HttpClientFactory.getDefault().getParamsAsync(OpenPlatformApi.orderDetailUrl, req, new OrderDetailResponseListener(this));
    }


    final void readOrderStatus() {
        // Must run after serviceOrder holds the loaded order and before showOrderDetail, because
        // these fields are compared instead of the order in many places.
        orderStatus = serviceOrder.getStatus();
        payWay = serviceOrder.getPayWay();
        statusMsg = serviceOrder.getStatusMsg();
    }

    private void initViews() {
        setTitle(R.string.goods_order_detail_title);
        // Header
        stateView = (CustomStateView) findViewById(R.id.deposit_order_detail_state_view);
        exceptionText = (TextView) findViewById(R.id.deposit_order_detail_bottom_exception_tips);

        // Bottom
        customServiceView = new CustomServiceView(this);
        setNextStepLayout(customServiceView);

        // Countdown
        statusTipLayout = findViewById(R.id.deposit_order_detail_bottom_tips_layout);
        statusDescText = (TextView) findViewById(R.id.deposit_order_detail_bottom_tips_desc_text);
        statusMsgText = (TextView) findViewById(R.id.deposit_order_detail_bottom_tips_msg_text);
        statusIcon = (ImageView) findViewById(R.id.deposit_order_detail_bottom_tips_icon);

        // Staff
        staffLayout = (LinearLayout) findViewById(R.id.deposit_order_detail_top_staff_layout);
        staffHeadImage = (ImageView) findViewById(R.id.deposit_order_detail_top_staff_head_image);
        staffNameText = (TextView) findViewById(R.id.deposit_order_detail_top_staff_name_text);

        // Visit
        serviceTimeText = (TextView) findViewById(R.id.deposit_order_detail_top_visit_time_text);
        serviceTimeLayout = (LinearLayout) findViewById(R.id.layout_deposit_order_detail_top_visit_time);
        addressText = (TextView) findViewById(R.id.deposit_order_detail_top_visit_address_textview);
        // Consumer
        consumerLayout = (LinearLayout) findViewById(R.id.deposit_order_detail_top_consumer_layout);
        consumerMobileText = (TextView) findViewById(R.id.deposit_order_detail_top_consumer_phone_textview);
        consumerText = (TextView) findViewById(R.id.deposit_order_detail_top_consumer_name_textview);

        shareLayout = (RelativeLayout) findViewById(R.id.deposit_order_detail_top_share_layout);

        // 支付信息
        payAmountLayout = (LinearLayout) findViewById(R.id.deposit_order_detail_bottom_pay_amount_layout);
        payAmountText = (TextView) findViewById(R.id.deposit_order_detail_bottom_pay_amount_text);
        payAmountLabel = (TextView) findViewById(R.id.deposit_order_detail_bottom_pay_amount_label);

        // Number
        orderNoLayout = (LinearLayout) findViewById(R.id.ll_deposit_order_detail_bottom_order_id);
        orderNoText = (TextView) findViewById(R.id.tv_deposit_order_detail_bottom_order_id);
        createTimeLayout = (LinearLayout) findViewById(R.id.ll_deposit_order_detail_bottom_order_time);
        createTimeText = (TextView) findViewById(R.id.tv_deposit_order_detail_bottom_order_time);

        // Button
        actionsLayout = (LinearLayout) findViewById(R.id.layout_deposit_order_detail_bottom_button);

        remindText = (TextView) findViewById(R.id.deposit_order_detail_bottom_remind_text);

        reloadText = (TextView) findViewById(R.id.tv_reload_notice);
        reloadLayout = (LinearLayout) findViewById(R.id.gt_loading_eleven);
        loadingLayout = (RelativeLayout) findViewById(R.id.gt_loading_eleven_loading_cinima);
        providerText = (TextView) findViewById(R.id.tv_gt_times_show);
        findViewById(R.id.ll_tel).setOnClickListener(this);
        extraInfoLayout = (LinearLayout) findViewById(R.id.extra_info_layout);

        // The cancel, refund and complain buttons are not bound here because they live inside each
        // goods row and are bound in showGoodsList.
        payButton = (TextView) findViewById(R.id.txv_pay);
        payButton.setOnClickListener(this);

        commentButton = (TextView) findViewById(R.id.txv_comment);
        commentButton.setOnClickListener(this);

        buyAgainButton = (TextView) findViewById(R.id.txv_buy_again);
        buyAgainButton.setOnClickListener(this);
        modifyButton = (TextView) findViewById(R.id.txv_modify);
        modifyButton.setOnClickListener(this);
        urgeButton = (TextView) findViewById(R.id.txv_call);
        urgeButton.setOnClickListener(this);
        finishButton = (TextView) findViewById(R.id.txv_finish);
        finishButton.setOnClickListener(this);
        fillPriceLayout = (LinearLayout) findViewById(R.id.ll_deposit_order_detail_bottom_fill_price_layout);
        urgeLayout = findViewById(R.id.goodtip_detail_repruocy);
    }

    private void openComplainPage() {
        // Opens the complaint page with request code 1, so a successful result reloads the order.
        ClickAction action = ClickAction.newInstance();
        action.setKey(ComplainActivity.class.getName());
        action.getParams().putExtra("goods_order_no", orderNo);
        action.getParams().putExtra("subject", serviceOrder.getSubject());
        action.getParams().putExtra("goods_icon", serviceOrder.getGoodsIcon());
        ServiceNavigator.doClickActionForResult(this, action, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and it is passed on to this activity's caller. Request code
        // 1000 (the refund-view page) finishes this screen, 6 and 3 return without reloading, 2
        // (comment) attaches the order number to the result, and any other code, such as 0, 1 or
        // 4, reloads the order.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if (1000 == requestCode) {
                finish();
                return;
            } else if (6 == requestCode || 3 == requestCode) {
                return;
            } else if (2 == requestCode) {
                // 已评价
                Intent intent = new Intent();
                intent.putExtra("goods_order_no", orderNo);
                setResult(RESULT_OK, intent);
            }
            checkNetworkAndLoad();
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap hides the urge reply first, whichever view was tapped.
        urgeLayout.setVisibility(View.GONE);
        switch (v.getId()) {
        case R.id.ll_tel:
            // Guarded because this view can be tapped before the order has loaded.
            if (serviceOrder != null) {
                ClickAction action = ClickAction.newInstance();
                action.setKey(CpDetailActivity.class.getName());
                action.getParams().putExtra("cp_id", serviceOrder.getApp_id());
                ServiceNavigator.doClickActionWithFlags(this, action);
            }
            break;
        case R.id.txv_pay:
            ClickAction action = ClickAction.newInstance();
            action.setKey(GoodsPaymentActivity.class.getName());
            action.getParams().putExtra("goods_order_no", serviceOrder.getOrderNo());
            action.getParams().putExtra("goodsId", serviceOrder.getGoodsId());
            action.getParams().putExtra("goods_booker", serviceOrder.getConsumer());
            action.getParams().putExtra("goods_is_cart_mode", serviceOrder.isCartMode());
            // Request code 4 reloads the order on a successful return.
            ServiceNavigator.doClickActionForResult(this, action, 4);
            Analytics.onEventWithValue(this, "cnt_open_goodsorderdtl_gopay",
                serviceOrder.getProvider() + serviceOrder.getGoodsName());
            Analytics.onEventWithValue(this, "cnt_open_goodspay_entry",
                serviceOrder.getProvider() + serviceOrder.getGoodsName());
            break;
        case R.id.txv_comment:
            openCommentPage();
            break;
        case R.id.txv_call :
            requestUrgeOrder();
            break;
        case R.id.txv_buy_again:
            requestBuyAgain();
            break;
        case R.id.txv_modify:
        {
            ClickAction action1 = ClickAction.newInstance();
            action1.setKey(PayMoreCreatActivity.class.getName());
            action1.getParams().putExtra("goods_order_no", orderNo);
            action1.getParams().putExtra("cp_name", serviceOrder.getProvider());
            action1.getParams().putExtra("cp_icon", serviceOrder.getBrandIcon());
            // Request code 0 reloads the order on a successful return.
            ServiceNavigator.doClickActionForResult(this, action1, 0);
            break;
        }
        case R.id.gt_loading_eleven:
        {
            checkNetworkAndLoad();
            break;
        }
        case R.id.txv_finish: 
        {
            // The finish dialog cannot be cancelled, so the user must choose one of its two
            // buttons.
            ThemeDialog diac = ThemeDialogFactory.create(this, R.layout.dialog_choice_finish);
            diac.setTitle(R.string.remind_dialog_title);
            diac.setMessageRes(R.string.finish_repari_order);
            diac.setPositiveButton(R.string.finish_order_confirm, new DialogConfirmAndRefreshListener(this, diac));
            diac.setNegativeButton("", new ClickDismissListener(this, diac));
            diac.setCancelable(false);
            diac.show();
            break;
        }
        case R.id.txv_refund :
        {
            ClickAction action2 = ClickAction.newInstance();
            action2.setKey(CancelOrderActivity.class.getName());
            action2.getParams().putExtra("goods_order_no", orderNo);
            action2.getParams().putExtra("subject", serviceOrder.getSubject());
            action2.getParams().putExtra("goods_icon", serviceOrder.getGoodsIcon());
            // Request code 1000 finishes this screen on a successful return.
            ServiceNavigator.doClickActionForResult(this, action2, 1000);
            Analytics.onEventWithValue(this, "cnt_open_goodsorderdtl_cancel", serviceOrder.getProvider()
                    + serviceOrder.getGoodsName());
            break;
        }
       case R.id.txv_contact_or_cancel:
       {
           ClickAction action3 = ClickAction.newInstance();
           action3.setKey(ApplyRefundActivity.class.getName());
           action3.getParams().putExtra("goods_order_no", serviceOrder.getOrderNo());
           action3.getParams().putExtra("subject", serviceOrder.getSubject());
           action3.getParams().putExtra("pay_money", serviceOrder.getPayPrice());
           action3.getParams().putExtra("goods_icon", serviceOrder.getGoodsIcon());
           action3.getParams().putExtra("goodsId", serviceOrder.getGoodsId());
           // Request code 1 reloads the order on a successful return, with the paid amount passed
           // along as pay_money.
           ServiceNavigator.doClickActionForResult(this, action3, 1);
           Analytics.onEventWithValue(this, "cnt_open_goodsorderdtl_applyrefund", serviceOrder.getProvider()
                   + serviceOrder.getGoodsName());
           break;
       }
       case R.id.txv_complain:
           Analytics.onEvent(this, "cnt_open_goodsorder_complain");
           openComplainPage();
       break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the custom service view, state view, image loaders and share manager, and cancels
     * both parser tasks so they do not call back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // The custom service view is released before super.onDestroy, while the other resources
        // are released after it.
        if (customServiceView != null) {
            customServiceView.onDestory();
        }
        super.onDestroy();
        if (stateView != null) {
            stateView.onDestory();
            stateView = null;
        }
        if (imageLoader != null) {
            imageLoader.release();

        }
        if (goodsImageLoader != null) {
            goodsImageLoader.release();
            goodsImageLoader = null;
        }
        if (shareHelper != null){
            shareHelper.release();
            shareHelper = null;
        }
        ParserTaskUtils.cancelTask(buyAgainParser);
        ParserTaskUtils.cancelTask(orderInfoParser);
    }

    /**
     * Every show and update method reads this without a null check, so it must hold the loaded
     * order before showOrderDetail runs.
     */
    ServiceOrderDTO serviceOrder;

    // 倒计时Handler
    Handler handler = new CountdownHandler(this);
}
