package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;

/** The VIP tab: logged out it shows no card, balance or card rules; logged in the card rules (会员卡说明) open. */
@RunWith(RobolectricTestRunner.class)
public class VipCardRulesTest {

    @Test
    public void loggedOutNoCardShowsAndLoggedInTheCardRulesOpen() throws Exception {
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.empty_layout) != null && main.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.info_layout).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.vip_money)).getText().toString());
        assertEquals(View.GONE, ((View) main.findViewById(R.id.qrcode_link).getParent()).getVisibility());

        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        main.findViewById(R.id.empty_layout).performClick();
        // The link sits in the list's footer, shown once there is a card (below the screen's edge here).
        waitFor(() -> main.findViewById(R.id.qrcode_link) != null
                && ((View) main.findViewById(R.id.qrcode_link).getParent()).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.qrcode_link).performClick();
        TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertTrue(desc.getText().toString().startsWith("VIP余额可用于支付到家服务订单"));
    }
}
