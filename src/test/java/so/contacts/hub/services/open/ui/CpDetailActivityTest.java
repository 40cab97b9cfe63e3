package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.services.open.bean.GoodsCategory;

@RunWith(RobolectricTestRunner.class)
public class CpDetailActivityTest {

    @Test
    public void theShopShowsAllThenItsTagsAndItsGoods() throws Exception {
        final CpDetailActivity shop = OpenTestSupport.open(CpDetailActivity.class, "cp_id", 101L);
        OpenTestSupport.waitFor(() -> shop.categoryList.getAdapter() != null && shop.goodsAdapter.getCount() > 0);
        assertEquals(3, shop.categoryList.getAdapter().getCount());
        assertEquals("日常保洁", ((GoodsCategory) shop.categoryList.getAdapter().getItem(1)).getName());
        assertEquals(3, shop.goodsAdapter.getCount());
    }
}
