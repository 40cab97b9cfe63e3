package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;

/** The "Mine" tab without a login: it asks to log in, an entry that needs the account opens the login, the others open; logged in from an entry, the name row shows the account. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void mineTabOffersLoginAndOrdersAskForIt() throws Exception {
        ActivityController<YellowPageMainActivity> controller = Robolectric.buildActivity(YellowPageMainActivity.class);
        YellowPageMainActivity main = YellowPageMainActivityTest.home(controller);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView name = (TextView) main.findViewById(R.id.mine_name);
        assertEquals(main.getString(R.string.mine_login_hint), name.getText().toString());

        main.findViewById(R.id.mine_orders).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        while (login != null && login.getComponent() != null
                && !login.getComponent().getClassName().endsWith("LoginActivity")) {
            login = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(login != null);

        // About, customer service and feedback open without a login (the newest start comes first).
        int[] rows = { R.id.mine_about, R.id.mine_service, R.id.mine_feedback };
        String[] screens = { "AboutUsActivity", "CustomerServAndFeedBackActivity", "YellowPageUserFeedbackActivity" };
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }

        // Logged in from the invite row, back on the tab the name row shows the account.
        main.findViewById(R.id.mine_invite).performClick();
        LoginActivityTest.logIn(main);
        controller.pause().resume();
        LoginActivityTest.waitFor(() -> "13800000000".equals(name.getText().toString()));
    }
}
