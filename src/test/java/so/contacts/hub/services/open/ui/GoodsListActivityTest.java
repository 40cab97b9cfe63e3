/*
 * Drives GoodsListActivity in Robolectric for category 1 (three goods) and category 2 (one goods).
 * With is_index 0 the tests wait on the plain goods list; for category 1 without it, they wait on
 * the landing page built by pageController. Each test opens the list through OpenTestSupport.open,
 * taps rows, headers or filter popups, and reads the next started intent, whose jump_params string
 * ClickParam parses. The filter tests go through shopPopup, sortPopup and cpPopup, tapping lists
 * and grids found in each popup's content view, and then check the goods count that follows.
 * clickFirstTappable finds a clickable view inside a header.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.widget.ChildCategoryView;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    public void aCategoryListsItsGoodsAndAClickOpensTheDetail() throws Exception {
        // title, category_id and is_index are passed as key/value extras. Category 1 lists three
        // goods; the first is named 日常保洁 2小时 and its price text contains 80.
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class,
                "title", "保洁", "category_id", 1L, "is_index", 0);
        OpenTestSupport.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 3);
        ListView view = list.goodsListView;
        assertEquals("日常保洁 2小时", ((GoodsBean) list.listAdapter.getItem(0)).getName());
        // getView is called directly with no convertView to get a bound row for position 0,
        // without waiting for the ListView's own layout.
        final View first = list.listAdapter.getView(0, null, view);
        TextView price = (TextView) first.findViewById(R.id.store_order_list_price_textView);
        assertEquals(true, price.getText().toString().contains("80"));
        // served in the city: not marked out of range
        assertEquals(View.GONE, first.findViewById(R.id.out_of_range_icon).getVisibility());
        // its picture is drawn
        OpenTestSupport.waitFor(() -> ((android.widget.ImageView) first.findViewById(R.id.store_order_list_goods_logo_imageView)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                first.findViewById(R.id.store_order_list_goods_logo_imageView)).getDrawable()).getBitmap() != null);
        // nothing blank to tap: no shop picked, no error; the cart button says what it is
        assertEquals(false, list.findViewById(R.id.goods_cp_detail).isShown() || list.findViewById(R.id.goods_list_err_message).isShown());
        // blank and shows come from the order form test. Here they require the tag bar and the
        // full strip to hold content, and the cart container to read 购物车.
        assertEquals(false, GoodsCreateOrderActivityTest.blank(list.findViewById(R.id.goods_list_tag_container))
                || GoodsCreateOrderActivityTest.blank(list.findViewById(R.id.goods_list_popwin_full_tv))); // nor a bare tag bar or strip
        assertEquals(true, GoodsCreateOrderActivityTest.shows(list.findViewById(R.id.goods_cart_icon_container), "购物车"));
        // a category whose goods take no cart (空调清洗) shows no cart button
        final GoodsListActivity noCart = OpenTestSupport.open(GoodsListActivity.class, "category_id", 2L);
        OpenTestSupport.waitFor(() -> noCart.listAdapter != null && noCart.listAdapter.getCount() == 1);
        assertEquals(false, noCart.findViewById(R.id.goods_cart_icon_container).isShown());

        // ListView positions count header views first, so the header count is the position of the
        // first goods row; with no headers it is 0.
        int row = view.getHeaderViewsCount();
        // The row view and id are given as null and 0. The position alone picks goods 1001, as the
        // extras check shows.
        view.performItemClick(null, row, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, new ClickParam(detail.getStringExtra("jump_params")).getLongExtra("goodsId", 0L));

        // goods_servicetime_text opens shopPopup. Position 2 of its sort list reorders the goods
        // so that 1004 comes first, and the button's label becomes 价格最低.
        list.findViewById(R.id.goods_servicetime_text).performClick();
        ListView sorts = (ListView) list.shopPopup.getContentView().findViewById(R.id.goods_filter_sort_list);
        sorts.performItemClick(null, 2, 0);
        OpenTestSupport.waitFor(() -> ((GoodsBean) list.listAdapter.getItem(0)).getId() == 1004L);
        assertEquals("价格最低", ((TextView) list.findViewById(R.id.goods_servicetime_text)).getText().toString());
    }

    @Test
    public void aCategoryWithALandingPageShowsItsChildCategoriesAndBestSellers() throws Exception {
        logIn(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // Without is_index, category 1 opens on the landing page rather than the plain list, so
        // the test waits on pageController.
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class, "title", "保洁", "category_id", 1L);
        OpenTestSupport.waitFor(() -> list.pageController != null);
        ListView page = (ListView) list.pageController.getView().findViewById(R.id.services_open_platform_category_index_listview);
        // Adapter positions below headers are header views. Positions headers and headers + 1 are
        // the best sellers 1001 and 1002.
        int headers = page.getHeaderViewsCount();
        assertEquals(1001L, ((GoodsBean) page.getAdapter().getItem(headers)).getId());
        assertEquals(1002L, ((GoodsBean) page.getAdapter().getItem(headers + 1)).getId());

        GridView children = null;
        View banners = null, quickOrders = null;
        // Each header position is inflated through the adapter and sorted by type into the
        // child-category grid, the banner layout and the quick-order view. If two headers share a
        // type, the later one is kept.
        for (int i = 0; i < headers; i++) {
            View header = page.getAdapter().getView(i, null, page);
            children = header instanceof ChildCategoryView ? (GridView) ((ViewGroup) header).getChildAt(0) : children;
            banners = header instanceof so.contacts.hub.services.open.widget.BannerLayout ? header : banners;
            quickOrders = header instanceof so.contacts.hub.services.open.widget.QuickOrderView ? header : quickOrders;
        }
        // The second child category (position 1) opens another GoodsListActivity with tag_id 12.
        // Building that activity from the same intent shows its title, 深度保洁.
        children.getAdapter().getView(1, null, children).performClick();
        Intent tag = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(12L, new ClickParam(tag.getStringExtra("jump_params")).getLongExtra("tag_id", 0L));
        assertEquals("深度保洁", org.robolectric.Robolectric.buildActivity(GoodsListActivity.class, tag).setup().get().getTitleView().getText().toString());

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) banners.findViewById(R.id.banner_view_pager);
        // instantiateItem creates the first banner page without scrolling the pager. A click on
        // its picture opens the detail of goods 1002.
        final View picture = (View) pager.getAdapter().instantiateItem(pager, 0);
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(picture)); // the banner's picture drawn
        picture.performClick();
        Intent banner = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(1002L, new ClickParam(banner.getStringExtra("jump_params")).getLongExtra("goodsId", 0L));
        // The quick-order header's first view with a click listener opens the order form with
        // quick_order_id 1.
        clickFirstTappable(quickOrders);
        Intent quick = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsCreateOrderActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals(1L, new ClickParam(quick.getStringExtra("jump_params")).getLongExtra("quick_order_id", 0L));
    }

    /**
     * Searches depth first, parent before children. The first view with click listeners gets
     * performClick and its result is returned; otherwise children are tried in order. A view with
     * no listeners that is not a ViewGroup yields false.
     */
    static boolean clickFirstTappable(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickFirstTappable(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addingShopGoodsToTheCartCountsThemOnTheBadge() throws Exception {
        logIn(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class, "category_id", 1L, "is_index", 0);
        OpenTestSupport.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 3);
        final TextView badge = (TextView) list.findViewById(R.id.goods_cart_icon);
        // Row 2 of three is built with getView, and its cart button must carry a drawable before
        // it is clicked.
        View row = list.listAdapter.getView(2, null, list.goodsListView);
        assertEquals(true, ((android.widget.ImageView) row.findViewById(R.id.shopping_cart_button)).getDrawable() != null); // the cart button shows its picture
        row.findViewById(R.id.shopping_cart_button).performClick();
        // After one add, the badge must be visible and read 1.
        OpenTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // Opened again, the list shows the cart's count with no add.
        final GoodsListActivity again = OpenTestSupport.open(GoodsListActivity.class, "category_id", 1L, "is_index", 0);
        // The check also allows for goods_cart_icon not yet being found in the new activity.
        OpenTestSupport.waitFor(() -> again.findViewById(R.id.goods_cart_icon) != null
                && "1".equals(((TextView) again.findViewById(R.id.goods_cart_icon)).getText().toString()));
    }

    @Test
    public void aServiceTimePickedInTheDateFilterListsTheGoodsFreeThen() throws Exception {
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class, "category_id", 1L, "is_index", 0);
        OpenTestSupport.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 3);
        // goods_sort_text opens sortPopup, which holds the day list and the slot list. The
        // condition allows sortPopup to still be null.
        list.findViewById(R.id.goods_sort_text).performClick();
        OpenTestSupport.waitFor(() -> list.sortPopup != null && list.sortPopup.isShowing());
        ListView days = (ListView) list.sortPopup.getContentView().findViewById(R.id.goods_filter_primary_list);
        // Binds day rows 0 to 2 through sortAdapter, picks the day at position 2, then binds row 2
        // again before the slot list is read.
        for (int i = 0; i < 3; i++) {
            list.sortAdapter.getView(i, null, days);
        }
        days.performItemClick(null, 2, 0);
        list.sortAdapter.getView(2, null, days);
        ListView slots = (ListView) list.sortPopup.getContentView().findViewById(R.id.goods_filter_secondary_list);
        // Picking slot 1 for that day leaves two of the three goods and closes the popup.
        slots.performItemClick(null, 1, 0);
        OpenTestSupport.waitFor(() -> list.listAdapter.getCount() == 2);
        assertEquals(false, list.sortPopup.isShowing());
    }

    @Test
    public void aCpPickedInItsFilterOffersItsTagsWhichFilterTheGoods() throws Exception {
        final GoodsListActivity list = OpenTestSupport.open(GoodsListActivity.class, "category_id", 1L, "is_index", 0);
        OpenTestSupport.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 3);
        list.findViewById(R.id.goods_cp_text).performClick();
        // cpPopup's content view holds the shop grid inside goods_filter_container, and the blank
        // check makes sure that container is not empty.
        GridView cps = (GridView) list.cpPopup.getContentView().findViewById(R.id.goods_filter_cp_grid);
        assertEquals(false, GoodsCreateOrderActivityTest.blank(list.cpPopup.getContentView().findViewById(R.id.goods_filter_container))); // it holds the grid
        OpenTestSupport.waitFor(() -> cps.getChildCount() > 0);
        assertEquals(true, GoodsCreateOrderActivityTest.shows(cps.getChildAt(0), "全部商家")); // its first cell says what it picks
        final android.widget.ImageView logo = (android.widget.ImageView) cps.getChildAt(1).findViewById(R.id.cp_logo_iv);
        OpenTestSupport.waitFor(() -> logo.getDrawable() != null);
        // An image alpha of 255 means the logo is drawn fully opaque.
        assertEquals(255, logo.getImageAlpha()); // an open shop's logo drawn whole
        // The shop named 洁净家政 is looked up by name in cpGridAdapter rather than at a fixed
        // position, and the click is given a freshly bound cell and its index. If two items share
        // the name, each one is clicked.
        for (int i = 0; i < list.cpGridAdapter.getItems().size(); i++) {
            if ("洁净家政".equals(((so.contacts.hub.services.open.bean.CpInfo) list.cpGridAdapter.getItem(i)).getName())) {
                cps.performItemClick(cps.getAdapter().getView(i, null, cps), i, 0);
            }
        }
        assertEquals(false, list.cpPopup.isShowing());
        // Picking the shop closes the popup and puts its name on cpFilterText.
        assertEquals("洁净家政", list.cpFilterText.getText().toString());
        final GridView tags = (GridView) list.findViewById(R.id.goods_list_top_grid);
        // The shop's tags appear in goods_list_top_grid as two entries, the second being 深度保洁,
        // while the list still holds all three goods.
        OpenTestSupport.waitFor(() -> tags.getAdapter().getCount() == 2 && list.listAdapter.getCount() == 3);
        assertEquals("深度保洁", ((so.contacts.hub.services.open.bean.GoodsCategory) tags.getAdapter().getItem(1)).getName());
        // Tag position 1 narrows the list to the single goods 1002.
        tags.performItemClick(null, 1, 0);
        OpenTestSupport.waitFor(() -> list.listAdapter.getCount() == 1);
        assertEquals(1002L, ((GoodsBean) list.listAdapter.getItem(0)).getId());
        // The sort popup still opens once the shop and tag filters are set.
        list.findViewById(R.id.goods_sort_text).performClick();
        OpenTestSupport.waitFor(() -> list.sortPopup != null && list.sortPopup.isShowing());
    }
}
