/*
 * Walks the my-cards page for a logged-in user. It checks that usable cards come first, followed
 * by an unavailable header and the expired card, and checks the head's back button and the
 * exchange entry. From the usable card's detail, the use-now action opens the card's category
 * list. It then logs in as another user, reopens the same intent, and checks that the empty state
 * shows and that tapping the header finishes the page.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logInByCode;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardHomeTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myCardsListUsableThenUnusableCardsAndOpenTheExchange() throws Exception {
        // Logged in before the page is built, since the list shown belongs to that user.
        logIn(Robolectric.buildActivity(Activity.class).setup().get());

        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardHomeActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardHomeActivity home = Robolectric.buildActivity(DrataviaCardHomeActivity.class, intent).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.lv_list);
        // The list becomes VISIBLE once cards load; a user without cards gets the no-cards layout
        // instead.
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // Rows are read from the adapter by position after the headers: the usable card, then the
        // unavailable header, then the expired card.
        int first = list.getHeaderViewsCount();
        View card = list.getAdapter().getView(first, null, list);
        assertEquals("保洁服务卡", ((TextView) card.findViewById(R.id.dratavia_card_item_name)).getText().toString());
        assertEquals("剩余3次", ((TextView) card.findViewById(R.id.dratavia_card_item_times)).getText().toString());
        assertEquals("不可用的卡", ((TextView) list.getAdapter().getView(first + 1, null, list)).getText().toString());
        View expired = list.getAdapter().getView(first + 2, null, list);
        assertEquals("已过期", ((TextView) expired.findViewById(R.id.dratavia_card_item_times)).getText().toString());
        // the page's own head shows its back button
        assertTrue(home.findViewById(R.id.back_layout) != null && home.findViewById(R.id.back_layout).isShown());

        home.findViewById(R.id.exchange_layout).performClick();
        assertEquals(DrataviaCardExchangeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the usable card's 立即使用 opens its service categories
        list.performItemClick(card, first, 0);
        final DrataviaCardDetailActivity detail = Robolectric.buildActivity(DrataviaCardDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // cardInfo is waited on before the click, so the action button acts on a loaded card.
        waitFor(() -> detail.cardInfo != null);
        detail.findViewById(R.id.button_action).performClick();
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertTrue(use != null && DrataviaCardSecondCategoryActivity.class.getName().equals(use.getComponent().getClassName()));
        final ListView categories = (ListView) Robolectric.buildActivity(DrataviaCardSecondCategoryActivity.class, use).setup().get()
                .findViewById(R.id.lv_categroy);
        waitFor(() -> categories.getChildCount() > categories.getHeaderViewsCount());
        assertEquals("家政保洁", ((TextView) categories.getChildAt(categories.getHeaderViewsCount())
                .findViewById(R.id.tv_category_name)).getText().toString());

        // another user has none of them
        logInByCode(home, "13900000042");
        final DrataviaCardHomeActivity other = Robolectric.buildActivity(DrataviaCardHomeActivity.class, intent).setup().get();
        // Waits for either the list or the no-cards text, so a page that still lists cards fails
        // the next assertion instead of timing out.
        waitFor(() -> other.findViewById(R.id.lv_list).getVisibility() == View.VISIBLE
                || other.getString(R.string.dratavia_card_none).equals(((TextView) other.findViewById(R.id.txt_info)).getText().toString()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ly_no_coupon).getVisibility());
        // Tapping the header finishes the page.
        other.findViewById(R.id.header_layout).performClick();
        assertTrue(other.isFinishing());
    }
}
