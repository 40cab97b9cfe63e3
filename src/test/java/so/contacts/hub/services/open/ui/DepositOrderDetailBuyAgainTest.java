/*
 * A Robolectric test that places an order with a set sku name, quantity and address, then uses the
 * detail's buy-again button. It checks the order form the button opens: the jump_params carry a
 * sku id and the goods count, and the form, built from that very Intent, shows the order's address
 * text unchanged.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

@RunWith(RobolectricTestRunner.class)
public class DepositOrderDetailBuyAgainTest {

    @Test
    public void buyingAgainOpensTheOrderFormWithTheOrdersSkuQuantityAndAddress() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // The JSON fragment overrides the sku name, sets quantity 2, and gives a single
        // simpleAddress text for the order.
        String orderNo = OpenTestSupport.placeOrder(0, 24000, ",\"skuName\":\"3小时\",\"quantity\":2,\"simpleAddress\":\"北京 朝阳区 1号\"");
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);

        detail.findViewById(R.id.txv_buy_again).performClick();
        Intent form = OpenTestSupport.next(detail);
        assertEquals(GoodsCreateOrderActivity.class.getName(), form.getComponent().getClassName());
        ClickParam p = new ClickParam(form.getStringExtra("jump_params"));
        // The form receives the sku id 5002, although only the sku name was given to placeOrder.
        assertEquals(5002L, p.getLongExtra("selected_sku_id", 0L));
        // goods_num carries the order's quantity, 2; the default 0 would show that it is missing.
        assertEquals(2, p.getIntExtra("goods_num", 0));
        // The form shows the order's address as it was, not its two texts joined.
        GoodsCreateOrderActivity order = Robolectric.buildActivity(GoodsCreateOrderActivity.class, form).setup().get();
        // address_tv must equal simpleAddress character for character.
        assertEquals("北京 朝阳区 1号", ((TextView) order.findViewById(R.id.address_tv)).getText().toString());
    }
}
