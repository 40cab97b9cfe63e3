/*
 * Checks the shop page CpDetailActivity on a phone-sized screen. The first test loads shop 101 and
 * checks its category list, goods, info block, pictures, reachable entries, the coupon entry with
 * two coupons and the comment entry leading to three comments. It then loads shop 102, whose goods
 * take no cart, and expects the cart views to be hidden. The second test taps the cart button of
 * the 深度保洁 row and expects a pictured fly mark narrower than its parent and a cart count one
 * higher.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.ui.CpCouponListActivity;
import so.contacts.hub.services.open.bean.GoodsCategory;

@RunWith(RobolectricTestRunner.class)
public class CpDetailActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theShopShowsAllThenItsTagsAndItsGoods() throws Exception {
        final CpDetailActivity shop = OpenTestSupport.open(CpDetailActivity.class, "cp_id", 101L);
        OpenTestSupport.waitFor(() -> shop.categoryList.getAdapter() != null && shop.goodsAdapter.getCount() > 0);
        // Index 0 holds the all entry, so the shop's first tag sits at index 1.
        assertEquals(3, shop.categoryList.getAdapter().getCount());
        assertEquals("日常保洁", ((GoodsCategory) shop.categoryList.getAdapter().getItem(1)).getName());
        assertEquals(3, shop.goodsAdapter.getCount());

        // The shop's info block, shown once the shop loads, holds its name (not an empty strip).
        assertEquals("洁净家政", ((android.widget.TextView) shop.findViewById(R.id.cp_detail_info_extra_information)
                .findViewById(R.id.cp_detail_name)).getText().toString());
        assertEquals(true, GoodsCreateOrderActivityTest.shows(shop.findViewById(R.id.shopping_cart_bar), "购物车"));
        // Its top picture and icon are drawn.
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(shop.findViewById(R.id.cp_detail_big_icon))
                && so.contacts.hub.YellowPageSplashActivityTest.pictured(shop.findViewById(R.id.cp_detail_icon)));
        // On a phone the shop's name and the entries tapped below lie on the screen or in a scrolling parent.
        for (int id : new int[] {R.id.cp_detail_name, R.id.animated_coupon_view, R.id.cp_detail_comment_entry}) {
            final android.view.View row = shop.findViewById(id);
            OpenTestSupport.waitFor(() -> row.getHeight() > 0 && OrderFormRowsTest.reachable(row));
        }
        assertEquals("领券立减", ((android.widget.TextView) shop.findViewById(R.id.cp_detail_coupon_title)).getText().toString());
        shop.findViewById(R.id.animated_coupon_view).performClick();
        Intent coupons = shadowOf(shop).getNextStartedActivity();
        assertEquals(CpCouponListActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon list screen gets the shop's coupons as a serializable list extra, and shop
        // 101 has two.
        assertEquals(2, ((java.util.List<?>) coupons.getSerializableExtra("cp_coupons")).size());

        shop.findViewById(R.id.cp_detail_comment_entry).performClick();
        Intent all = shadowOf(shop).getNextStartedActivity();
        // The comment entry passes the shop id through jump_params; it is read with a default of
        // 0, so a missing id would fail the check.
        assertEquals(101L, new ClickParam(all.getStringExtra("jump_params")).getLongExtra("cp_id", 0L));
        final GoodsCommentListActivity comments = Robolectric.buildActivity(GoodsCommentListActivity.class, all).setup().get();
        OpenTestSupport.waitFor(() -> comments.adapter.getComments().size() == 3);
        assertEquals("厨房油污清理得很彻底", comments.adapter.getComments().get(2).getComment());

        // A shop whose goods take no cart shows no cart bar nor its strips.
        final CpDetailActivity noCart = OpenTestSupport.open(CpDetailActivity.class, "cp_id", 102L);
        OpenTestSupport.waitFor(() -> noCart.goodsAdapter.getCount() > 0
                && so.contacts.hub.YellowPageSplashActivityTest.pictured(noCart.findViewById(R.id.cp_detail_big_icon)));
        for (int id : new int[] {R.id.shopping_cart_bar, R.id.dratavia_cart_goods_info_layout, R.id.dratavia_goods_info_divider}) {
            assertEquals(false, noCart.findViewById(id).isShown());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aGoodsCartButtonFliesAPicturedMarkAndAddsToTheCart() throws Exception {
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final CpDetailActivity shop = OpenTestSupport.open(CpDetailActivity.class, "cp_id", 101L);
        OpenTestSupport.waitFor(() -> shop.goodsAdapter.getCount() > 0 && shop.goodsListView.getChildCount() > 0);
        final android.view.View fly = shop.findViewById(R.id.cart_anim_icon);
        assertEquals(false, fly.isShown()); // the mark flies on a cart button only
        // The count is read off the main thread and carried back as a string through offMain, then
        // parsed.
        final long before = Long.parseLong(OpenTestSupport.offMain(() -> String.valueOf(
                so.contacts.hub.basefunction.cart.request.CartRequestUtil.getAllCartGoodsCount())));
        android.view.View button = null;
        // Scans each visible row. The cart button's tag holds its GoodsBean, and with no break,
        // the last row whose name starts with 深度保洁 wins.
        for (int i = 0; i < shop.goodsListView.getChildCount(); i++) {
            final android.view.View row = shop.goodsListView.getChildAt(i);
            final android.view.View cart = row.findViewById(R.id.shopping_cart_button);
            if (cart != null && cart.getTag() instanceof so.contacts.hub.services.open.bean.GoodsBean
                    && ((so.contacts.hub.services.open.bean.GoodsBean) cart.getTag()).getName().startsWith("深度保洁")) {
                button = cart;
            }
        }
        // If no row matched, button is still null here and the click throws.
        button.performClick();
        OpenTestSupport.waitFor(() -> fly.getWidth() > 0);
        // Being narrower than its parent shows the mark is a small icon rather than a view
        // stretched across the screen.
        assertEquals(true, so.contacts.hub.YellowPageSplashActivityTest.pictured(fly) && fly.getWidth() < ((android.view.View) fly.getParent()).getWidth());
        // Exactly one more cart goods is expected, from this single tap.
        OpenTestSupport.waitFor(() -> before + 1 == Long.parseLong(OpenTestSupport.offMain(() -> String.valueOf(
                so.contacts.hub.basefunction.cart.request.CartRequestUtil.getAllCartGoodsCount()))));
    }
}
