/*
 * Checks the sku picker. The cart button refuses to return until a sku is chosen, a
 * prepaid-package mark is drawn on the options, and picking the second sku returns the goods with
 * that sku selected. GOODS is the goods info passed in as an extra, with two skus, 5001 and 5002.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

@RunWith(RobolectricTestRunner.class)
public class GoodsSkuActivityTest {

    static final String GOODS = "{\"gid\":1001,\"name\":\"日常保洁 2小时\",\"price\":100.0,\"favPrice\":80.0,\"sku\":["
            + "{\"id\":5001,\"skuName\":\"2小时\",\"price\":100.0,\"favPrice\":80.0},"
            + "{\"id\":5002,\"skuName\":\"3小时\",\"price\":150.0,\"favPrice\":120.0}]}";

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSkuMustBePickedBeforeItIsReturned() throws Exception {
        logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final GoodsSkuActivity screen = OpenTestSupport.open(GoodsSkuActivity.class,
                "extra_goods_info", GOODS, "extra_operation_name", "立即购买");
        // The user's prepaid package for these goods marks every sku.
        OpenTestSupport.waitFor(() -> screen.goodsInfo.getSku().get(0).isPackageUsable());

        // Pressed before any sku is picked, the button shows the choose-a-type toast instead of
        // returning.
        screen.findViewById(R.id.cart_button).performClick();
        assertEquals(screen.getString(R.string.open_choose_product_type), ShadowToast.getTextOfLatestToast());

        final GridView grid = (GridView) screen.findViewById(R.id.sku_grid_view);
        // The grid lays its cells out later, and the mark's width can only be compared once the
        // first cell has a width.
        OpenTestSupport.waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
        View mark = grid.getChildAt(0).findViewById(R.id.sku_icon_img); // the package pays this option: its mark
        assertEquals(true, mark.isShown() && so.contacts.hub.YellowPageSplashActivityTest.pictured(mark) && mark.getWidth() < grid.getChildAt(0).getWidth());
        // getView builds a fresh view for position 1, so clicking it picks sku 5002 whether or not
        // the grid has laid out that cell.
        View second = grid.getAdapter().getView(1, null, grid);
        second.performClick();
        screen.findViewById(R.id.cart_button).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        GoodsInfoDto picked = (GoodsInfoDto) shadowOf(screen).getResultIntent().getSerializableExtra("extra_goods_info");
        assertEquals(5002L, picked.getSelectedSku().getId());
    }
}
