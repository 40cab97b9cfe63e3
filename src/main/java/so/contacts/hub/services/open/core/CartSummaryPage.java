/*
 * View for cart checkout, paired with a CartCreateOrderPage whose entries it reads through
 * loadProductDetails. bindConfig swaps the normal goods summary for a cart layout. That layout
 * holds the name of a lone item, up to four item icons with a "more" indicator beyond that, and
 * the total unit count. Promotions are hidden and the price line shows the pay price. Changing the
 * address goes through a confirm dialog instead of opening the picker directly.
 */
package so.contacts.hub.services.open.core;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.CreateOrderConfig;

public class CartSummaryPage extends AbstractGoodsCreateOrderView {

    /**
     * Created on the first address tap and reused on later taps.
     */
    ThemeDialog confirmDialog2;

    private CartCreateOrderPage cartPage;

    public CartSummaryPage(CommonCreateOrder order) {
        super(order);
        // The order must be a CartCreateOrderPage, or the cast throws ClassCastException.
        cartPage = (CartCreateOrderPage) order;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Adds one icon cell for an entry. The quantity label is hidden for one unit, so quantity 3
     * shows "3" and quantity 1 shows nothing. Layout params of -2 mean wrap content in both
     * directions.
     */
    private void addCartItemView(CartListBean cartListBean, LinearLayout linearLayout) {
        View view = View.inflate(this.activity, R.layout.dratavia_cart_order_goods_item, null);
        ImageView goodsImage = (ImageView) view.findViewById(R.id.goods_cart_icon_img);
        TextView quantity = (TextView) view.findViewById(R.id.goods_cart_single_quantity);
        loadImage(cartListBean.getItems().getGoods_icon(), goodsImage);
        if (cartListBean.getItems().getQuantity() == 1) {
            quantity.setVisibility(View.GONE);
        } else {
            quantity.setText(String.valueOf(cartListBean.getItems().getQuantity()));
        }
        linearLayout.addView(view, new LinearLayout.LayoutParams(-2, -2));
    }

    private void showPriceImage() {
        // The pay price goes through formatCents and a currency string resource.
        priceRemarkView.setText(this.activity.getString(R.string.dratavia_rmb_space, CinemaUtils.formatCents(orderData.getPayPrice())));
        promotionLayout.setVisibility(View.GONE);
    }

    final void openCarInfo() {
        // Opens the shopping cart screen, tagged as entered from create-order.
        Intent intent = new Intent();
        intent.setClass(this.activity, ShoppingCartActivity.class);
        intent.putExtra("extra_entry_str", ServiceNavigator.TYPE_CREATE_ORDER);
        activity.startActivity(intent);
    }

    @Override
    protected void selectAddress() {
        // Cancel only closes the dialog, while confirm hands off to ActionClickListener. Without
        // an activity the tap does nothing.
        if (this.activity != null) {
            if (this.confirmDialog2 == null) {
                this.confirmDialog2 = ThemeDialogFactory.create(this.activity, R.style.Theme_Ptui_Dialog_OkCancel);
                this.confirmDialog2.setTitle(R.string.dratavia_common_prompt);
                this.confirmDialog2.setMessage(R.string.dratavia_change_address_by_cart);
                this.confirmDialog2.setNegativeButton(R.string.dratavia_cancel, null);
                this.confirmDialog2.setPositiveButton(R.string.dratavia_confirm, new ActionClickListener(this));
            }
            this.confirmDialog2.show();
        }
    }

    @Override
    protected void showPromotion(CommonCreateOrder order) {
        this.promotionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void bindConfig(CreateOrderConfig cf) {
        // The address arrow is hidden, and tapping the info area triggers FinishClickListener.
        this.activity.findViewById(R.id.dratavia_address_img_arrow).setVisibility(View.GONE);
        View inflate = View.inflate(this.activity, R.layout.dratavia_create_order_cart_layout, this.infoLayout);
        this.infoLayout.setOnClickListener(new FinishClickListener(this));
        LinearLayout cartItems = (LinearLayout) inflate.findViewById(R.id.dratavia_cart_img_layout);
        TextView goodsNameTV = (TextView) inflate.findViewById(R.id.cart_one_goods_name);
        TextView countTV = (TextView) inflate.findViewById(R.id.goods_cart_quantity);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.goods_cart_icon_more);
        // A single entry shows its name plus "-sku" when an sku name exists, such as "Tea-500g".
        // Several entries hide the name.
        if (this.cartPage.loadProductDetails().size() == 1) {
            String goods_name = this.cartPage.loadProductDetails().get(0).getItems().getGoods_name();
            String sku_name = this.cartPage.loadProductDetails().get(0).getItems().getSku_name();
            StringBuilder stringBuilder = new StringBuilder(goods_name);
            if (!TextUtils.isEmpty(sku_name)) {
                stringBuilder.append("-").append(sku_name);
            }
            goodsNameTV.setText(stringBuilder.toString());
        } else {
            goodsNameTV.setVisibility(View.GONE);
        }
        // Totals the units across entries. For example, quantities 2, 1 and 3 give 6 in the count
        // text.
        int i = 0;
        for (CartListBean cartListBean : this.cartPage.loadProductDetails()) {
            i += cartListBean.getItems().getQuantity();
        }
        // At most four item icons are shown; a fifth item reveals the "more" indicator instead
        for (int index = 0; index < this.cartPage.loadProductDetails().size(); index++) {
            // With six entries, icons 0 to 3 are added and the loop stops at index 4.
            if (index == 4) {
                imageView.setVisibility(View.VISIBLE);
                break;
            }
            addCartItemView(this.cartPage.loadProductDetails().get(index), cartItems);
        }
        countTV.setText(this.activity.getString(R.string.dratavia_cart_quantity, Integer.valueOf(i)));
        // The price line is set last, after the cart layout is filled.
        showPriceImage();
    }
}
