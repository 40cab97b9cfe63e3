/*
 * Walks the Mine tab, the fourth child of the main tab bar, for a user logged in before the home
 * screen is built. It waits for the VIP and invite texts to arrive and checks that the name row no
 * longer asks to log in. It then checks what the name and invite rows start. Finally it expires
 * the server's sessions and cycles the activity through pause and resume, expecting the name row
 * to ask for a login again.
 */
package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import devserver.AccountRoutes;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.services.baseservices.bean.YellowParams;

/** The "Mine" tab logged in: its VIP and invite lines, the name opens the user centre, invite opens the offer, an expired session logs out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabLoggedInTest {

    @Test
    public void loggedInTheNameOpensTheUserCentreInviteOpensTheOfferAndAnExpiredSessionLogsOut() throws Exception {
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<YellowPageMainActivity> controller = Robolectric.buildActivity(YellowPageMainActivity.class);
        YellowPageMainActivity main = YellowPageMainActivityTest.home(controller);
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(3).performClick();
        TextView name = (TextView) main.findViewById(R.id.mine_name);
        TextView vip = (TextView) main.findViewById(R.id.mine_vip_text);
        LoginActivityTest.waitFor(() -> "余额可抵扣服务订单".equals(vip.getText().toString()));
        assertEquals("邀请好友得5元券", ((TextView) main.findViewById(R.id.mine_invite_text)).getText().toString());
        assertFalse(main.getString(R.string.mine_login_hint).equals(name.getText().toString()));
        // Drains every start queued so far, so the next getNextStartedActivity returns only what
        // the following click starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }

        main.findViewById(R.id.mine_login).performClick();
        assertEquals("dratavia.android.action.PersonalInfo", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.mine_invite).performClick();
        // The invite row's start is queued later, so the test waits until one is pending before
        // reading it.
        LoginActivityTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://activity.vendor.example/invite/share",
                ((YellowParams) shadowOf(main).getNextStartedActivity().getSerializableExtra("TargetIntentParams")).getUrl());

        // The server forgets the session: back on the tab, the check logs out and the name row asks to log in again.
        AccountRoutes.expireSessions();
        // Pause and resume are what bring the tab back into view after the sessions expire; the
        // logout is then waited for, not asserted at once.
        controller.pause().resume();
        LoginActivityTest.waitFor(() -> main.getString(R.string.mine_login_hint).equals(name.getText().toString()));
    }
}
