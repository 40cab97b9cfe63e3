package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

@RunWith(RobolectricTestRunner.class)
public class DepositOrderDetailActivityTest {

    @Test
    public void anUnpaidOrderOffersPaymentOfItself() throws Exception {
        OpenTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        View pay = detail.findViewById(R.id.txv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, new ClickParam(next.getStringExtra("jump_params")).getStringExtra("goods_order_no"));
    }
}
