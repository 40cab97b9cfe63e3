/*
 * View side of the quick order flow, bound to a QuickOrderPresenter that it registers for category
 * tag and quantity changes. It starts disabled, with no price, coupon or details, until
 * setEnabledState(true) is called. The details button and the price panel toggle an expanded price
 * breakdown that also recolors the header. Address and service-time taps open other screens for a
 * result, with request codes 1 and 2. hasStockLeft compares the selected package's remaining count
 * against the requested quantity.
 */
package so.contacts.hub.services.open.core;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.PackageInfo;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import so.contacts.hub.services.open.ui.ServiceTimeActivity;
import so.contacts.hub.services.open.widget.QuickOrderAddSubtractView;
import so.contacts.hub.services.open.widget.QuickOrderCtagView;
import so.contacts.hub.services.open.widget.QuickOrderGoodsView;

public class QuickOrderPage extends AbstractGoodsCreateOrderView {

    /**
     * The quantity stepper, returned by showPriceImage.
     */
    private QuickOrderAddSubtractView addSubtractView;

    protected TextView detailButton;

    private QuickOrderCtagView ctagView;

    private QuickOrderGoodsView goodsView;

    /**
     * True while the price details panel is open. toggleExpanded flips it, and collapseIfExpanded
     * reads it.
     */
    private boolean expanded = false;

    private View detailsView;

    /**
     * The same order object the base class receives, cast once. Anything other than a
     * QuickOrderPresenter throws ClassCastException here.
     */
    private QuickOrderPresenter page;

    public QuickOrderPage(CommonCreateOrder order) {
        super(order);
        this.page = (QuickOrderPresenter) order;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Switches the flag, panel visibility, arrow icon and header colors together, so they stay in
     * step. Collapsed uses a white header with the divider color. Expanded uses the hint color for
     * both the header and the divider.
     */
    private void toggleExpanded() {
        if (this.expanded) {
            this.expanded = false;
            this.detailsView.setVisibility(View.GONE);
            this.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.dratavia_icon_xiadan_arrow1), null);
            this.activity.findViewById(R.id.head_layout).setBackgroundColor(this.activity.getResources().getColor(R.color.dratavia_white));
            this.activity.findViewById(R.id.header_divider).setBackgroundColor(this.activity.getResources().getColor(R.color.dratavia_head_title_divider_color));
        } else {
            this.expanded = true;
            this.detailsView.setVisibility(View.VISIBLE);
            this.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.dratavia_icon_xiadan_arrow2), null);
            this.activity.findViewById(R.id.head_layout).setBackgroundColor(this.activity.getResources().getColor(R.color.dratavia_home_search_text_color_hint));
            this.activity.findViewById(R.id.header_divider).setBackgroundColor(this.activity.getResources().getColor(R.color.dratavia_home_search_text_color_hint));
        }
    }

    @Override
    protected void initViews(GoodsCreateOrderActivity activity, int layout) {
        // Base setup runs first, and the quick order widgets are then looked up in the same
        // layout.
        super.initViews(activity, layout);
        activity.setTitle(R.string.dratavia_shortcut_title);
        this.ctagView = (QuickOrderCtagView) activity.findViewById(R.id.dratavia_quick_order_ctag_view);
        this.goodsView = (QuickOrderGoodsView) activity.findViewById(R.id.dratavia_quick_order_goods_view);
        this.addSubtractView = (QuickOrderAddSubtractView) activity.findViewById(R.id.dratavia_quick_order_addsubtract_view);
        // The presenter receives tag and quantity changes directly from the widgets.
        this.ctagView.setCtagChangedListener(this.page);
        this.addSubtractView.setOnQuanityChangedListener(this.page);
        // The address and time row starts unclickable, and resetClickable turns it back on.
        this.activity.findViewById(R.id.address_time_layout).setClickable(false);
        this.detailsView = activity.findViewById(R.id.dratavia_price_dec_info);
        this.detailButton = (TextView) activity.findViewById(R.id.dratavia_id_order_way_desc);
        // Both the description button and the details panel route to onClick, where either one
        // toggles the details.
        this.detailButton.setOnClickListener(this);
        activity.findViewById(R.id.dratavia_price_dec_info).setOnClickListener(this);
        // Begins disabled, with submit off and the price, coupon, details button, list and waiter
        // row hidden.
        setEnabledState(false);
    }

    @Override
    protected void selectAddress() {
        // Opens the address picker with from=1 and, when an address is set, its id. The result
        // returns under request code 1.
        Intent intent = new Intent(this.activity, CommonAddressActivity.class);
        intent.putExtra("from", 1);
        if (this.orderData.getServiceAddress() != null) {
            intent.putExtra("id", this.orderData.getServiceAddress().getId());
        }
        this.activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void showPayPrice(CommonCreateOrder order) {
        super.showPayPrice(order);
        // Once the base has shown the price, the details button becomes visible.
        this.detailButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void gotoServiceTime() {
        // Without an address only a toast is shown. The analytics event below fires in both cases.
        if (this.orderData.getServiceAddress() == null) {
            ToastUtil.showShortToast(getActivity(), R.string.dratavia_open_goods_input_address);
        } else {
            ClickAction clickAction = ClickAction.newInstance();
            clickAction.setKey(ServiceTimeActivity.class.getName());
            // The current service time is passed as JSON only once one has been picked.
            if (this.page.serviceDateTime != null) {
                clickAction.getParams().putExtra("service_time", TaskRunner.GSON.toJson(this.page.serviceDateTime));
            }
            clickAction.getParams().putExtra("is_from_quick_order", true);
            // The url extra holds the value of requestPackages(), and the data extra holds the
            // city name as JSON.
            clickAction.getParams().putExtra("request_time_url", this.page.requestPackages());
            clickAction.getParams().putExtra("request_time_data", TaskRunner.GSON.toJson(this.page.getCityName()));
            // goodsId is passed only when the presenter reports several goods.
            if (this.page.hasMultipleGoods()) {
                clickAction.getParams().putExtra("goodsId", this.page.getGoodsId());
            }
            // Request code 2 is used, with no extra flags.
            ServiceNavigator.doClickActionForResult(getActivity(),clickAction,2,new int[0]);
        }
        Analytics.onEvent(getActivity(),"cnt_quick_order_c_t_c");
    }

    @Override
    protected void setSubmitText(boolean bol) {
        // The label is fixed whatever the flag says.
        this.submitButton.setText(R.string.dratavia_hotelorder_submit);
    }

    @Override
    protected void bindConfig(CreateOrderConfig cf) {
        // Package goods get the package hint and label. A null config or any other goods get the
        // regular ones.
        if (cf != null && cf.isPackageGoods()) {
            this.dateView.setHint(R.string.dratavia_package_goods_time_select_hint);
            ((TextView) getActivity().findViewById(R.id.dratavia_service_time_tv)).setText(R.string.dratavia_package_goods_time_select_desc);
        } else {
            this.dateView.setHint(R.string.dratavia_time_tv_hint);
            ((TextView) getActivity().findViewById(R.id.dratavia_service_time_tv)).setText(R.string.dratavia_open_goods_servicetime);
        }
    }

    public void setEnabledState(boolean enable) {
        // Disabling resets the price text to pending and hides it along with the coupon, details
        // button, list and waiter row. Enabling only shows the details button and turns submit on,
        // leaving the other views to later calls.
        detailButton.setClickable(enable);
        setSubmitEnabled(enable);
        if (!enable) {
            payPriceView.setText(R.string.dratavia_price_to_be_confirmed);
            payPriceView.setVisibility(View.GONE);
            couponView.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            setListVisible(false);
            getActivity().findViewById(R.id.waiter_layout).setVisibility(View.GONE);
        } else {
            detailButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared base handling runs first. Address taps are then logged, and either detail view
        // toggles the panel.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.address_layout:
                Analytics.onEvent(getActivity(), "cnt_quick_order_c_a_c");
                return;
            case R.id.dratavia_id_order_way_desc:
            case R.id.dratavia_price_dec_info:
                toggleExpanded();
                return;
            default:
                return;
        }
    }

    public QuickOrderAddSubtractView showPriceImage() {
        // Returns the quantity stepper widget.
        return this.addSubtractView;
    }

    public QuickOrderCtagView openCarInfo() {
        return this.ctagView;
    }

    public QuickOrderGoodsView getGoodsView() {
        return this.goodsView;
    }

    /**
     * Collapses the details if they are open and reports whether anything was collapsed.
     */
    public boolean collapseIfExpanded() {
        if (this.expanded) {
            toggleExpanded();
            return true;
        }
        return false;
    }

    /**
     * Remaining equals total minus used, so 10 total and 8 used gives 2. If 2 is below the
     * quantity, package mode sets the stepper to 2, shows a dialog with that count and returns
     * false. Otherwise, if the quantity also exceeds the maximum quantity, the stepper drops to 2,
     * a generic dialog shows and the result is false.
     */
    public boolean hasStockLeft() {
        PackageInfo packageInfo = this.page.getSelectedPackage();
        if (packageInfo != null) {
            int leftCount = packageInfo.getPackageResourceTotal() - packageInfo.getPackageResourceUsed();
            if (leftCount < this.page.getQuantity()) {
                if (this.page.isPackageMode()) {
                    showPriceImage().setCurrentNumber(leftCount);
                    showConfirmDialog(ContactsApp.getAppContext().getString(R.string.dratavia_package_can_not_use_from_package, String.valueOf(leftCount)), null);
                    return false;
                } else if (this.page.getMaxQuantity() < this.page.getQuantity()) {
                    showPriceImage().setCurrentNumber(leftCount);
                    showConfirmDialog(ContactsApp.getAppContext().getString(R.string.dratavia_package_can_not_use), null);
                    return false;
                }
            }
        } else {
            // With no package selected, the package list is refreshed and the check passes.
            this.page.refreshPackageList();
        }
        return true;
    }

    public void resetClickable() {
        // Makes the address and time row clickable again after initViews disabled it.
        this.activity.findViewById(R.id.address_time_layout).setClickable(true);
    }
}
