/*
 * Runs one ordered scenario on the home activity, borrowing helpers from other tests to build it,
 * click views by their shown text, gather page text and wait on conditions. The steps must run in
 * this order because the second remind-me click relies on the login done between the two clicks.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.homepage.adapter.HomepageFragmentTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** The services page's seckill card: 提醒我 logged out asks to log in, logged in sets a reminder; the card opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class SeckillLayoutTest {

    @Test
    public void reminderIsSetAndTheCardOpensItsGoods() throws Exception {
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        View contents = main.findViewById(R.id.contents);
        // Drains every intent the home page started while opening, so the checks below see only
        // the one the click starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        HomepageFragmentTest.clickShown(contents, main.getString(R.string.dratavia_activity_message_remind_me));
        // Peeks rather than takes, so the intent stays queued for the assertion on the next line.
        LoginActivityTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("dratavia.android.action.login", shadowOf(main).getNextStartedActivity().getAction());
        LoginActivityTest.logIn(main);
        HomepageFragmentTest.clickShown(contents, main.getString(R.string.dratavia_activity_message_remind_me));
        StringBuilder page = new StringBuilder();
        LoginActivityTest.waitFor(() -> {
            // Emptied before each gathering so that only this pass's text is searched.
            page.setLength(0);
            YellowPageSplashActivityTest.texts(contents, page);
            return page.toString().contains(main.getString(R.string.buy_not_start_reminded));
        });

        HomepageFragmentTest.clickShown(contents, "两小时保洁1元秒杀");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals("so.contacts.hub.services.open.ui.GoodsDetailActivity", goods.getComponent().getClassName());
        // The goods id travels inside a string extra parsed by ClickParam; the 0 default makes a
        // missing id fail the check instead of passing it.
        assertEquals(1001L, new ClickParam(goods.getStringExtra("jump_params")).getLongExtra("goodsId", 0));
    }
}
