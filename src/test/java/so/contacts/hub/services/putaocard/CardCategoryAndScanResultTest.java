/*
 * Checks two screens reached by click-action routing with a card id. The first is the card's
 * category list, whose tapped row opens that category's goods page without the plain list's bars.
 * The second is the scan result screen, whose tip links to customer service once the stored
 * setting turns it on. The route helper starts the dev server and builds the intent that both
 * tests open their screens with.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsListActivity;

@RunWith(RobolectricTestRunner.class)
public class CardCategoryAndScanResultTest {

    /**
     * Starts the dev server, then returns the intent the navigator builds for the given screen
     * with pt_card_id set.
     */
    private static Intent route(Class<?> screen, long cardId) {
        DevServer.start(RuntimeEnvironment.getApplication());
        ClickAction action = ClickAction.newInstance();
        action.setKey(screen.getName());
        action.getParams().putExtra("pt_card_id", cardId);
        return ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aCardsCategoriesListAndATapOpensTheCategorysGoods() throws Exception {
        DrataviaCardSecondCategoryActivity page = Robolectric.buildActivity(DrataviaCardSecondCategoryActivity.class,
                route(DrataviaCardSecondCategoryActivity.class, 501)).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_categroy);
        // getChildAt counts only laid-out rows, so the wait needs a child past the headers that
        // really is a category row, not just any view.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount()
                && list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_category_name) != null);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("家政保洁", ((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
        // The position comes from getPositionForView, so it matches the row's adapter position
        // under the headers.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        GoodsListActivity shown = Robolectric.buildActivity(GoodsListActivity.class, goods).setup().get();
        // The wait ends only when the goods page's index list has a row beyond its headers.
        waitFor(() -> {
            ListView best = (ListView) shown.findViewById(R.id.services_open_platform_category_index_listview);
            return best != null && best.getAdapter() != null && best.getAdapter().getCount() > best.getHeaderViewsCount();
        });
        // the category's page alone: none of the plain list's bars (filters, cart) below it
        for (int bar : new int[] {R.id.goods_filter_group, R.id.goods_cart_icon_container}) {
            // A bar that is absent and one that is present but hidden both pass.
            assertEquals(false, shown.findViewById(bar) != null && shown.findViewById(bar).isShown());
        }
        // its one quick order shows under the section's title, without the rows kept for exactly three
        assertEquals("快捷下单", ((TextView) shown.findViewById(R.id.quick_order_title)).getText().toString());
        // The first title of the three-item layout is not in this page at all, since the category
        // has a single quick order.
        assertEquals(null, shown.findViewById(R.id.quick_order_1_title));
        // The grid's first child cell holds that single quick order.
        View cell = ((android.widget.GridView) shown.findViewById(R.id.quick_order_gridview)).getChildAt(0);
        assertEquals(cell.getHeight(), cell.findViewById(R.id.ll_quick_order).getHeight()); // its rows lie in the cell's container, no strip beside
        // the child categories show their icon and remark
        assertEquals("擦拭、清扫、拖地", ((TextView) shown.findViewById(R.id.remark_tv)).getText().toString());
        waitFor(() -> shown.findViewById(R.id.icon_iv).getBackground() != null);
        assertEquals(48, shown.findViewById(R.id.icon_iv).getBackground().getIntrinsicHeight()); // drawn at an icon's size
        assertEquals(false, shown.findViewById(R.id.services_open_platform_pay_result_failed).isShown()); // no message: no empty row
    }

    @Test
    public void theScanResultsTipLinksToCustomerServiceWhenItIsOpen() throws Exception {
        // as the operation config stores it when the server opens customer service
        PreferenceStore.getInstance().putString(false, "c_setting", "key_open_customer_services", "1");
        CaptureResultActivity result = Robolectric.buildActivity(CaptureResultActivity.class,
                route(CaptureResultActivity.class, 0)).setup().get();
        TextView tip = (TextView) result.findViewById(R.id.drataviaCard_captureResult_tip_view);
        assertEquals(View.VISIBLE, tip.getVisibility());
        Spanned text = (Spanned) tip.getText();
        // The first clickable span in the tip must cover exactly the customer-service words.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("联系客服", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // onClick is called on the span itself, as a tap on that text would call it.
        links[0].onClick(tip);
        // not logged in: customer service asks for the login first
        assertEquals("dratavia.android.action.login", shadowOf(result).getNextStartedActivity().getAction());
    }
}
