package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.open.bean.GoodsBean;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    public void aCategoryListsItsGoodsAndAClickOpensTheDetail() throws Exception {
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class,
                "title", "保洁", "category_id", 1L, "is_index", 0);
        OpenTestSupport.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 2);
        ListView view = list.goodsListView;
        assertEquals("日常保洁 2小时", ((GoodsBean) list.listAdapter.getItem(0)).getName());
        TextView price = (TextView) list.listAdapter.getView(0, null, view).findViewById(R.id.store_order_list_price_textView);
        assertEquals(true, price.getText().toString().contains("80"));

        int row = view.getHeaderViewsCount();
        view.performItemClick(null, row, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, new ClickParam(detail.getStringExtra("jump_params")).getLongExtra("goodsId", 0L));
    }
}
