/*
 * Opens the card detail screen, either by card id or as a preview of scanned card data, against
 * the dev server with a user logged in. The open helper waits until card info loads or the empty
 * view shows, so the same helper serves both known and unknown cards. The preview test activates a
 * scanned card by its sign, checks that the card then appears in that user's list and opens from
 * it, and checks that another user's attempt leaves the card unactivated.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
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
public class DrataviaCardDetailTest {

    @Before
    public void startServer() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private DrataviaCardDetailActivity open(long cardId) throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardDetailActivity.class.getName());
        action.getParams().putExtra("pt_card_id", cardId);
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardDetailActivity detail = Robolectric.buildActivity(DrataviaCardDetailActivity.class, intent).setup().get();
        // Waits for either outcome: cardInfo set for a card that is found, or text_empty visible
        // for one the server does not know, such as 999 below.
        waitFor(() -> detail.cardInfo != null || detail.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void aUsableCardShowsItsNumberAndTheUseButton() throws Exception {
        DrataviaCardDetailActivity detail = open(501);
        assertEquals("卡号：PT20260001", ((TextView) detail.findViewById(R.id.text_card_no)).getText().toString());
        // Card 501 has three uses left, and its action button reads the use-now label.
        assertEquals("剩余3次", ((TextView) detail.findViewById(R.id.text_time_limit)).getText().toString());
        TextView action = (TextView) detail.findViewById(R.id.button_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("立即使用", action.getText().toString());
    }

    @Test
    public void anExpiredCardHasNoActionAndAnUnknownCardShowsTheFailure() throws Exception {
        DrataviaCardDetailActivity detail = open(502);
        // For expired card 502, both the action button and the availability text are GONE, not
        // merely invisible.
        assertEquals(View.GONE, detail.findViewById(R.id.button_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.text_availability).getVisibility());

        DrataviaCardDetailActivity missing = open(999);
        assertEquals("服务卡不存在", ((TextView) missing.findViewById(R.id.text_empty)).getText().toString());
    }

    @Test
    public void aScannedCardIsPreviewedAndActivatedByItsSign() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardDetailActivity.class.getName());
        // Preview mode takes the card from the JSON extra instead of loading it by id; with status
        // 0 there, the action button offers activation.
        action.getParams().putExtra("dratavia_card_for_preview", true);
        action.getParams().putExtra("dratavia_card_preview_data",
                "{\"cardId\":503,\"cardNo\":\"PT20260003\",\"cardName\":\"保洁服务卡\",\"status\":0,\"sign\":\"PTSIGN503\"}");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardDetailActivity preview = Robolectric.buildActivity(DrataviaCardDetailActivity.class, intent).setup().get();
        TextView button = (TextView) preview.findViewById(R.id.button_action);
        assertEquals(preview.getString(R.string.activate_now), button.getText().toString());
        button.performClick();
        // Activation counts as done once the status in cardInfo turns 1.
        waitFor(() -> preview.cardInfo.getStatus() == 1);

        // 我的服务卡 lists the activated card after 501, and its detail opens
        ClickAction mine = ClickAction.newInstance();
        mine.setKey(DrataviaCardHomeActivity.class.getName());
        DrataviaCardHomeActivity home = Robolectric.buildActivity(DrataviaCardHomeActivity.class,
                ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), mine, null)).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // Header count plus one picks the second card row; the first is card 501, so this row is
        // the newly activated 503.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        final DrataviaCardDetailActivity detail = Robolectric.buildActivity(DrataviaCardDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.cardInfo != null);
        assertEquals("卡号：PT20260003", ((TextView) detail.findViewById(R.id.text_card_no)).getText().toString());

        // the card is the owner's now: another user can't activate its sign
        logInByCode(detail, "13900000052");
        // Reopens the very same preview intent as the second user.
        final DrataviaCardDetailActivity again = Robolectric.buildActivity(DrataviaCardDetailActivity.class, intent).setup().get();
        again.findViewById(R.id.button_action).performClick();
        // The wait polls loading rather than status, because a refused activation leaves status at
        // 0 and there would be no change to wait for.
        waitFor(() -> !again.loading);
        assertEquals(0, again.cardInfo.getStatus());
    }
}
