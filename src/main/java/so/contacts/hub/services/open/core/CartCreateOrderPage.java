/*
 * Create-order presenter for checking out a whole shopping cart. The constructor parses the cart
 * JSON from the click parameters into one bean per cart item and creates a CartSummaryPage as its
 * view. attachView checks the address and the items, then requests goods info. applyCategoryInfo
 * fills the order config from the first entry and gathers ids from every entry. refreshPrice
 * totals all entries, and showError opens the result screen with the order details in cart mode.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CategoryInfo;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import so.contacts.hub.services.open.ui.ServiceOrderResultActivity;

public class CartCreateOrderPage extends CommonCreateOrder {

    /**
     * Holds one bean per cart item. It stays null when the extra is missing, empty, unparseable or
     * has no items, and attachView then closes the screen.
     */
    private List<CartListBean> cartItems;

    /**
     * Serves as the view for this presenter and is returned by getOrderView.
     */
    private CartSummaryPage summaryPage;

    public CartCreateOrderPage(ClickParam param) {
        super(param);
        // The cart is parsed before the view is built, so cartItems is ready when attachView
        // checks it.
        parseUserAddress(param);
        summaryPage = new CartSummaryPage(this);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Reads the cart JSON extra into cartItems. Any exception, including a cart whose item list is
     * null, is logged and leaves cartItems unset.
     */
    private void parseUserAddress(ClickParam param) {
        try {
            String extra = param.getStringExtra("cart_order_entity");
            if (!TextUtils.isEmpty(extra)) {
                CartInfo cartInfo = TaskRunner.GSON.fromJson(extra, CartInfo.class);
                // An empty item list leaves cartItems null rather than an empty list.
                if (cartInfo != null && !cartInfo.getItems().isEmpty()) {
                    cartItems = new ArrayList<>();
                    for (CartItem cartItem : cartInfo.getItems()) {
                        // Each bean is built from the same CartInfo plus a single item. For
                        // example, a cart with three items becomes three beans.
                        CartListBean bean = new CartListBean(cartInfo);
                        bean.setItems(cartItem);
                        cartItems.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.warn("CartCreateOrder", "parseIntent():CartInfo:", e);
        }
    }

    @Override
    protected String getRequestPath() {
        return OpenPlatformApi.createOrderConfigUrl;
    }

    @Override
    protected void showError(String orderNo) {
        // Opens the order result screen for the given order number. It needs a non-empty cartItems
        // and non-null serviceAddress and orderConfig, or it throws.
        ClickAction clickAction = ClickAction.newInstance();
        clickAction.setKey(ServiceOrderResultActivity.class.getName());
        // The title is formatted from the first entry's goods name and the number of entries. For
        // example, three entries pass entry 0's name and 3. The count is entries, not units.
        clickAction.getParams().putExtra("goods_name", getOrderView().getActivity().getString(R.string.dratavia_cart_mode_order_title, this.cartItems.get(0).getItems().getGoods_name(), this.cartItems.size()));
        clickAction.getParams().putExtra("service_addr", this.serviceAddress.getShowAddress());
        clickAction.getParams().putExtra("goods_server_time", getOrderView().getDateValue());
        clickAction.getParams().putExtra("goods_provider", this.orderConfig.getAppName());
        clickAction.getParams().putExtra("goods_provider_phone", this.orderConfig.getServicePhone());
        clickAction.getParams().putExtra("goods_booker_mobile", this.serviceAddress.getMobile());
        clickAction.getParams().putExtra("pay_way", this.orderConfig.getPayWay());
        clickAction.getParams().putExtra("goods_is_postpaid", this.orderConfig.getIsPostPaid());
        // Marks the screen as not reached from a payment result, and a later extra flags cart
        // mode.
        clickAction.getParams().putExtra("is_pay_result", false);
        clickAction.getParams().putExtra("goods_order_no", orderNo);
        clickAction.getParams().putExtra("goods_booker", this.serviceAddress.getBooker());
        clickAction.getParams().putExtra("goods_is_cart_mode", true);
        // Existing event tags carry over with a suffix, so tags "x" become "x-d_order". With no
        // tags, nothing is set.
        String eventTags = CommonUtils.getEventTags(this.clickParam);
        if (!TextUtils.isEmpty(eventTags)) {
            CommonUtils.setEventTags(clickAction.getParams(), eventTags + "-d_order");
        }
        ServiceNavigator.doClickActionWithFlags(getOrderView().getActivity(), clickAction);
    }

    @Override
    protected void onAddressChanged(UserServiceAddress address) {
    }

    @Override
    protected void applyCategoryInfo(CategoryInfo info) {
        // With no order config there is nothing to fill, so the screen closes.
        if (this.orderConfig == null) {
            this.summaryPage.getActivity().finish();
            return;
        }
        if (info != null) {
            this.orderConfig.setGoodsType(info.getGoodsType());
        }
        // Pay way, provider id, goods id and app name come from the first entry only. Goods ids
        // and item ids are gathered from every entry.
        CartListBean bean = cartItems.get(0);
        this.orderConfig.setPayWay(bean.getPay_way());
        this.setGoodsIdText(bean.getCp_id());
        this.orderConfig.setGid(bean.getItems().getGoods_id());
        ArrayList<Long> ids = new ArrayList<>();
        for (CartListBean cartItem : cartItems) {
            addGoodsId(cartItem.getItems().getGoods_id());
            ids.add(cartItem.getItems().getItem_id());
        }
        this.orderConfig.setAppName(bean.getCp_name());
        this.orderConfig.setCartItemIDs(ids);
        // The base handling runs only after the cart fields are set, and the view is refreshed
        // last.
        super.applyCategoryInfo(info);
        getOrderView().refreshOrder();
    }

    @Override
    protected void onOrderCreated(GoodsCreateOrderParam param) {
        // A created cart order just closes the screen.
        getOrderView().getActivity().finish();
    }

    @Override
    public void attachView(GoodsCreateOrderActivity act) {
        // The layout is built first, and the checks below may then close the activity at once.
        this.summaryPage.initViews(act, R.layout.dratavia_goods_normal_create_order_activity);
        // A missing address shows a toast before closing. An unparsed or empty cart closes without
        // a message.
        if (this.serviceAddress == null) {
            ToastUtil.showLongToast(act, R.string.dratavia_have_no_address);
            act.finish();
        } else if (this.cartItems == null || this.cartItems.size() <= 0) {
            act.finish();
        } else {
            // goodsId is taken from the first entry before goods info is requested.
            this.goodsId = this.cartItems.get(0).getItems().getGoods_id();
            this.summaryPage.showAddress(this.serviceAddress);
            getOrderView().reloadCoupon();
            requestGoodsInfo();
        }
    }

    @Override
    protected void onTimeChanged(boolean afterNow) {
    }

    @Override
    protected int getQuantity() {
        // Always 1 here. Per-entry quantities are applied in refreshPrice instead.
        return 1;
    }

    @Override
    protected AbstractGoodsCreateOrderView getOrderView() {
        return this.summaryPage;
    }

    @Override
    public void refreshPrice() {
        // Sums real price times quantity over all entries and uses the total as both selected
        // amount and pay price. For example, 1500×2 + 800×1 gives 3800. cartItems must be
        // non-null.
        int i = 0;
        for (CartListBean cartListBean : this.cartItems) {
            CartItem cartItem = cartListBean.getItems();
            i += cartItem.getReal_price() * cartItem.getQuantity();
        }
        setSelectedAmount(i);
        setPayPrice(i);
    }

    public List<CartListBean> loadProductDetails() {
        // Returns the field itself, not a copy, so callers see and share the live list. It is null
        // when parsing found no items.
        return this.cartItems;
    }
}
