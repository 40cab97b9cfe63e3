/*
 * Drives the goods detail screen through Robolectric with goods ids 1001 to 1004. Each test opens
 * GoodsDetailActivity through OpenTestSupport.open and waits on detail.goodsInfo before it touches
 * the layout. The first test follows buy through GoodsSkuActivity, hands the picker's result back
 * to the detail with receiveResult, and checks the order form's jump_params. The others check the
 * snap pager, the flash-sale countdown, the service-days sheet (which depends on the saved
 * AddressManager location), and the cart and share buttons. The private helpers scrolls, frame and
 * dragUp supply an ancestor check, a drawn frame and a synthetic finger drag.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void buyingGoodsWithSkusPicksOneThenOpensTheOrderForm() throws Exception {
        // logIn is given a bare Activity that is built and set up only to serve as a context, so
        // the rest of the test runs signed in.
        logIn(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // open takes the extras as key/value pairs. As the later asserts show, 1001 is goods with
        // SKUs and no flash sale.
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1001L);
        OpenTestSupport.waitFor(() -> detail.goodsInfo != null);
        // On a phone the bottom bar is on the screen; the page's rows, all comments listed, scroll in the pager's first page, from its top.
        final TextView buy = (TextView) detail.findViewById(R.id.buy_button);
        final TextView cart = (TextView) detail.findViewById(R.id.cart_button);
        final android.widget.ListView comments = detail.listView;
        // The page counts as ready only when every adapter row has a child view (all comments laid
        // out) and both bottom buttons have a visible rectangle. pictured is borrowed from the
        // splash test.
        OpenTestSupport.waitFor(() -> comments.getAdapter() != null && comments.getChildCount() == comments.getAdapter().getCount()
                && buy.getGlobalVisibleRect(new Rect()) && cart.getGlobalVisibleRect(new Rect())
                && so.contacts.hub.YellowPageSplashActivityTest.pictured(detail.iconView)); // the goods' big picture on top
        assertEquals(true, detail.findViewById(R.id.title_view).getGlobalVisibleRect(new Rect()));
        assertEquals(false, detail.findViewById(R.id.tv_count_down).isShown()); // no flash sale, no empty countdown
        final android.view.View back = detail.getTitleBar().findViewById(R.id.back_layout);
        assertEquals(true, back.isShown()); // the head's back; the entry to all comments says how many
        // shows is borrowed from the order form test and is asked whether the comments entry holds
        // the 条评价 text.
        assertEquals(true, GoodsCreateOrderActivityTest.shows(detail.findViewById(R.id.goodsdetail_top_comment_layout), "条评价"));
        assertEquals("加入购物车", cart.getText().toString());
        assertEquals("服务范围", ((TextView) detail.findViewById(R.id.annch_see_charge_bt)).getText().toString());
        // The guide must sit below some ScrollView ancestor, which scrolls finds by walking up the
        // parents.
        assertEquals(true, scrolls(detail.findViewById(R.id.package_guide_layout)));
        assertEquals("洁净家政", ((TextView) detail.findViewById(R.id.goodsdetail_top_app_name)).getText().toString());
        final android.widget.LinearLayout tags = (android.widget.LinearLayout) detail.findViewById(R.id.tag_layout);
        // The test waits for exactly three tag children before it reads the third, at index 2.
        OpenTestSupport.waitFor(() -> tags.getChildCount() == 3);
        assertEquals("好评率100%", ((TextView) tags.getChildAt(2).findViewById(R.id.tag_content_tv)).getText().toString());

        assertEquals(true, buy.isEnabled());
        buy.performClick();
        // The buy click starts the picker. Its intent is kept in pick because receiveResult below
        // must be given that same intent to match it to the detail's pending request.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        GoodsSkuActivity sku = org.robolectric.Robolectric.buildActivity(GoodsSkuActivity.class, pick).setup().get();
        assertEquals(null, sku.findViewById(R.id.title)); // no head over the picker
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(sku.findViewById(R.id.preview_image)));
        android.widget.GridView grid = (android.widget.GridView) sku.findViewById(R.id.sku_grid_view);
        // Clicking the grid's second cell (position 1) is what selects SKU 5002, as the order
        // extras assert further down.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(false, sku.findViewById(R.id.buy_button).isShown());
        android.widget.Button ok = (android.widget.Button) sku.findViewById(R.id.cart_button);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The picker's result code and data are replayed into the detail, which then starts the
        // order form. OpenTestSupport.next reads that started intent.
        shadowOf(detail).receiveResult(pick, shadowOf(sku).getResultCode(), shadowOf(sku).getResultIntent());

        Intent order = OpenTestSupport.next(detail);
        assertEquals(GoodsCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // jump_params carries a string that ClickParam parses. goodsId comes back as 1001, and the
        // SKU picked at position 1 comes back as 5002.
        ClickParam params = new ClickParam(order.getStringExtra("jump_params"));
        assertEquals(1001L, params.getLongExtra("goodsId", 0L));
        assertEquals(5002L, params.getLongExtra("selected_sku_id", 0L));
        // The head's back button found earlier ends the detail, which shows up as isFinishing.
        back.performClick();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pullingUpPastTheEndOpensTheDetailPictures() throws Exception {
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1001L);
        OpenTestSupport.waitFor(() -> detail.goodsInfo != null);
        // Drags up on the pager, as a finger would, until the second page has opened.
        final so.contacts.hub.services.open.widget.VerticalSnapPageLayout snap = detail.snapPageLayout;
        // frame always returns true, so each evaluation draws the screen first and then checks for
        // page index 1. While that check fails, dragUp sends one whole drag and returns false,
        // which leaves the condition false for waitFor.
        OpenTestSupport.waitFor(() -> frame(snap) && snap.getCurrentScreen() == 1 || dragUp(snap));
        android.view.View pictures = detail.findViewById(R.id.detail_image_layout);
        OpenTestSupport.waitFor(() -> pictures.getGlobalVisibleRect(new Rect()) && so.contacts.hub.YellowPageSplashActivityTest.pictured(pictures));
        // The pictures layout for goods 1001 holds exactly two children.
        assertEquals(2, ((android.view.ViewGroup) pictures).getChildCount());
    }

    /**
     * Walks from v's parent up to the root. Any ancestor that is a ScrollView, or a subclass of
     * one, yields true; a view with no parent yields false.
     */
    private static boolean scrolls(android.view.View v) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView) {
                return true;
            }
        }
        return false;
    }

    /** Draws a frame of the screen, as a device does after each touch (the pager's snap runs in its frames). */
    private static boolean frame(android.view.View v) {
        // The bitmap is 360 by 640 pixels, the same numbers as the w360dp-h640dp qualifier on the
        // test that calls it. The method returns true so that it can lead an && chain.
        v.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Sends seven events at x 100: DOWN at y 400, five MOVEs at 340, 280, 220, 160 and 100, then
     * UP at 40. They are spaced 20 ms apart, from t to t + 120, and all share t as the down time,
     * making a 360 px upward drag. The method returns false so the caller's condition is never met
     * by the drag itself.
     */
    private static boolean dragUp(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, 400 - 60 * i, 0));
        }
        return false;
    }

    @Test
    public void aFlashSaleShowsItsCountdown() throws Exception {
        // With goods 1002 the second-kill layout is visible and the price text begins with ¥199.
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1002L);
        OpenTestSupport.waitFor(() -> detail.goodsInfo != null);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.second_kill_layout).getVisibility());
        assertEquals(true, ((TextView) detail.findViewById(R.id.tv_price)).getText().toString().startsWith("¥199"));
        final TextView guide = (TextView) detail.findViewById(R.id.package_guide_layout);
        // The guide text and the countdown are each awaited on their own after goodsInfo. The
        // countdown is checked only for its 距结束01: prefix, so the seconds that tick do not matter.
        OpenTestSupport.waitFor(() -> guide.getText().toString().contains("日常保洁"));
        final TextView countdown = (TextView) detail.findViewById(R.id.tv_count_down);
        OpenTestSupport.waitFor(() -> countdown.getText().toString().startsWith("距结束01:"));
    }

    @Test
    public void theServiceDaysShowOnTheDetailAndInFullOnTheirOwnPage() throws Exception {
        // Without a known city no days are asked for, and none are shown.
        so.contacts.hub.basefunction.address.AddressManager.getInstance().saveLocation(false, new so.contacts.hub.basefunction.address.AddressInfo());
        final GoodsDetailActivity nowhere = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1003L);
        OpenTestSupport.waitFor(() -> nowhere.goodsInfo != null);
        // GONE is expected, not merely invisible, for availableTimeLayout, which the test reads
        // straight from the activity's field.
        assertEquals(android.view.View.GONE, nowhere.availableTimeLayout.getVisibility());
        // The same no-city detail shows no cart button for goods 1003.
        assertEquals(false, nowhere.findViewById(R.id.cart_button).isShown()); // these goods are not sold through the cart
        so.contacts.hub.basefunction.address.AddressInfo here = new so.contacts.hub.basefunction.address.AddressInfo();
        here.city = "北京";
        here.area = "朝阳区";
        here.location = "北京市朝阳区";
        // With city, area and location set, goods 1003 is opened again in a fresh activity. The
        // days link text turns non-empty once the days are filled in.
        so.contacts.hub.basefunction.address.AddressManager.getInstance().saveLocation(false, here);
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1003L);
        final TextView allDays = (TextView) detail.availableTimeLayout.findViewById(R.id.available_time_alldata);
        OpenTestSupport.waitFor(() -> allDays.getText().length() > 0);
        allDays.performClick();
        // The all-days link starts AvailableTimeActivity, which is then built from that very
        // intent so that it sees the detail's extras.
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(AvailableTimeActivity.class.getName(), all.getComponent().getClassName());
        AvailableTimeActivity page = org.robolectric.Robolectric.buildActivity(AvailableTimeActivity.class, all).setup().get();
        assertEquals(null, page.findViewById(R.id.title)); // no head over the days sheet
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.available_time_layout).getVisibility());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.available_time_close).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theGoodsAreAddedToTheCartAndShared() throws Exception {
        logIn(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final GoodsDetailActivity detail = OpenTestSupport.open(GoodsDetailActivity.class, "goodsId", 1004L);
        OpenTestSupport.waitFor(() -> detail.goodsInfo != null);
        // The cart count is read through OpenTestSupport.offMain as a String and parsed back, so
        // the later check can compare it with before + 1. For example, a count of 2 before must
        // read 3 after the add.
        final long before = Long.parseLong(OpenTestSupport.offMain(() -> String.valueOf(
                so.contacts.hub.basefunction.cart.request.CartRequestUtil.getAllCartGoodsCount())));
        final android.view.View fly = detail.findViewById(R.id.fly_icon_image);
        assertEquals(false, fly.isShown()); // the mark flies on 加入购物车 only
        detail.findViewById(R.id.cart_button).performClick();
        // The flying mark gets a width only after the cart click, which is why the wait runs
        // before the size check.
        OpenTestSupport.waitFor(() -> fly.getWidth() > 0);
        // The mark must be drawn and narrower than its parent, so it is the small flying icon
        // rather than a full-width view.
        assertEquals(true, so.contacts.hub.YellowPageSplashActivityTest.pictured(fly) && fly.getWidth() < ((android.view.View) fly.getParent()).getWidth());
        OpenTestSupport.waitFor(() -> before + 1 == Long.parseLong(OpenTestSupport.offMain(() -> String.valueOf(
                so.contacts.hub.basefunction.cart.request.CartRequestUtil.getAllCartGoodsCount()))));
        // add_cart_tv opens ShoppingCartActivity, whose intent is the next one started after the
        // add.
        detail.findViewById(R.id.add_cart_tv).performClick();
        assertEquals(so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        android.view.View share = detail.findViewById(R.id.fade_title_share);
        assertEquals(android.view.View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(so.contacts.hub.basefunction.share.ShareActivity.class.getName(), sent.getComponent().getClassName());
        // The share intent carries a url ending in the share path with gid 1004, and a title
        // naming the goods.
        assertEquals(true, sent.getStringExtra("url").endsWith("/goods/share?gid=1004"));
        assertEquals(true, sent.getStringExtra("title").contains("擦玻璃"));
    }
}
