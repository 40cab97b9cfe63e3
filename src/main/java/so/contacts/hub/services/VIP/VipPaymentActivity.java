/*
 * onCreate reads the goods as JSON from the intent or clickParam, then shows its name, its price
 * and a description that CollapseTextLayoutListener can collapse. startPay builds a PaymentRequest
 * and a PayOrder for the vip_goods product and hands both to the PaymentViewGroup, with this
 * activity as the result listener. onPayResult sorts the outcome three ways: it ignores a channel
 * that cannot start, asks the user to reload the goods when no order number came back, and
 * otherwise opens the result screen and finishes with RESULT_OK.
 */
package so.contacts.hub.services.VIP;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.paycenter.PayOrder;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * Buys one VIP recharge goods through the pay centre, then shows VipPaymentResultActivity.
 */
public class VipPaymentActivity extends BaseActivity implements PayResultListener {

    /**
     * The package-visible fields are read by the listener objects built with this activity.
     */
    VipGoods goods;
    TextView descView;
    ImageView expandIcon;
    boolean descExpanded;
    String fullDesc;
    private PaymentViewGroup payGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The intent's vipGoods extra comes first and clickParam's vipGoodsModel second; if both
        // are empty, goods stays null and the activity finishes.
        String json = intent.getStringExtra("vipGoods");
        if (TextUtils.isEmpty(json)) {
            json = clickParam.getStringExtra("vipGoodsModel");
        }
        goods = TextUtils.isEmpty(json) ? null : TaskRunner.GSON.fromJson(json, VipGoods.class);
        if (goods == null) {
            finish();
            return;
        }
        // Once the intent has a detail extra it is used, even when its value is null.
        fullDesc = intent.hasExtra("detail") ? intent.getStringExtra("detail") : clickParam.getStringExtra("introductions");
        setContentView(R.layout.vip_payment_activity);
        // The card name is the title when it is non-empty; otherwise the default title is used.
        setTitle(TextUtils.isEmpty(intent.getStringExtra("vipCardName")) ? getString(R.string.vip_payment_title)
                : intent.getStringExtra("vipCardName"));
        ((TextView) findViewById(R.id.vip_goods_name)).setText(goods.goods_name);
        ((TextView) findViewById(R.id.vip_goods_price)).setText(getString(R.string.vip_price_num,
                CinemaUtils.formatCentsLong(goods.sale_price)));
        descView = (TextView) findViewById(R.id.vip_goods_desc);
        expandIcon = (ImageView) findViewById(R.id.vip_goods_desc_expand);
        descView.setText(fullDesc);
        // The layout listener runs after layout, when the description's lines can be measured.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new CollapseTextLayoutListener(this));
        payGroup = (PaymentViewGroup) findViewById(R.id.vip_pay_group);
        findViewById(R.id.vip_user_protocol).setOnClickListener(new UserProtocolClickListener(this));
        findViewById(R.id.vip_pay_button).setOnClickListener(new VipPaymentClickListener(this));
    }

    final void startPay() {
        PaymentRequest request = new PaymentRequest();
        request.setProductId(Product.vip_goods.getProductId());
        request.setProductType(Product.vip_goods.getProductType());
        // The price is in cents, the same value shown as the price above.
        request.setPrice((int) goods.sale_price);
        request.setNeedCreateOrder(true);
        request.putParam("goods_id", String.valueOf(goods.id));
        request.putParam("vip_card_id", String.valueOf(goods.vip_card_id));
        request.putExtra("goods_name", goods.goods_name);
        PayOrder order = new PayOrder();
        order.orderType = Product.vip_goods.getProductType();
        order.goodsId = goods.id;
        order.addOrderInfo(getString(R.string.vip_payment_goods), goods.goods_name);
        showLoadingDialog();
        // If pay returns false, no payment started; the loading goes away and a dialog with a
        // single OK button explains this.
        if (!payGroup.pay(request, this, order)) {
            dismissLoadingDialog();
            ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
            dialog.setMessage(R.string.vip_pay_not_started);
            dialog.setPositiveButton(R.string.violation_ok, new DialogDismissClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onPayResult(int payType, PayResult result) {
        dismissLoadingDialog();
        if (result.resultCode == -3) {
            return; // the channel can't start here (WeChat not installed): the user picks another
        }
        String orderNo = result.extras.get("out_trade_no");
        // A failure with no out_trade_no means no order was made for the goods.
        if (!result.success && TextUtils.isEmpty(orderNo)) {
            // No order was made for the goods: the list is stale, the home screen reloads it.
            ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
            dialog.setMessage(R.string.vip_goods_refresh);
            dialog.setPositiveButton(R.string.violation_ok, new RefreshResultClickListener(this, dialog));
            dialog.show();
            return;
        }
        Intent intent = new Intent(this, VipPaymentResultActivity.class);
        intent.putExtra("vipGoods", TaskRunner.GSON.toJson(goods));
        // A resultStatus of 0 gives 0; otherwise resultCode is passed on, except that a code of 0
        // becomes -1 so a non-zero status never reads as success. Status 1 with code 0 gives -1;
        // status 1 with code -2 gives -2.
        intent.putExtra("payResultCode", result.resultStatus == 0 ? 0 : (result.resultCode == 0 ? -1 : result.resultCode));
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        // The result is set before finish, so a caller that started this screen for a result
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
