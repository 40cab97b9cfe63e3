package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void buyingGoodsWithSkusPicksOneThenOpensTheOrderForm() throws Exception {
        OpenTestSupport.login(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1001L);
        OpenTestSupport.waitFor(() -> detail.goodsInfo != null);
        assertEquals("洁净家政", ((TextView) detail.findViewById(R.id.goodsdetail_top_app_name)).getText().toString());

        detail.findViewById(R.id.buy_button).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsSkuActivity.class.getName(), pick.getComponent().getClassName());
        GoodsInfoDto goods = TaskRunner.GSON.fromJson(new ClickParam(pick.getStringExtra("jump_params"))
                .getStringExtra("extra_goods_info"), GoodsInfoDto.class);
        goods.setSelectedSku(goods.getSku().get(1));
        shadowOf(detail).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_goods_info", goods));

        Intent order = OpenTestSupport.next(detail);
        assertEquals(GoodsCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        ClickParam params = new ClickParam(order.getStringExtra("jump_params"));
        assertEquals(1001L, params.getLongExtra("goodsId", 0L));
        assertEquals(5002L, params.getLongExtra("selected_sku_id", 0L));
    }
}
