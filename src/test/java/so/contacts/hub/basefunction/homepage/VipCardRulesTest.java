/*
 * Checks the VIP tab, the third child of the tab bar, on both sides of a login. Logged out, it
 * waits for two goods rows, shows a balance of 0 and opens the card rules dialog from the footer
 * link. The test then logs in from the Mine tab and cycles the activity through pause and resume.
 * Back on the VIP tab, it waits for a balance of 50.
 */
package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;

/** The VIP tab: logged out it offers the card, its goods and rules (会员卡说明); after a login from 我的 it shows the balance. */
@RunWith(RobolectricTestRunner.class)
public class VipCardRulesTest {

    @Test
    public void loggedOutTheCardAndItsRulesShowAndAfterALoginItsBalance() throws Exception {
        ActivityController<YellowPageMainActivity> controller = Robolectric.buildActivity(YellowPageMainActivity.class);
        YellowPageMainActivity main = YellowPageMainActivityTest.home(controller);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        tabs.getChildAt(2).performClick();
        ListView list = (ListView) main.findViewById(R.id.vip_list);
        // The adapter count includes header and footer views, so both are subtracted to count the
        // goods alone.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("0", ((TextView) main.findViewById(R.id.vip_money)).getText().toString());
        // The link sits in the list's footer (below the screen's edge here).
        main.findViewById(R.id.qrcode_link).performClick();
        // The rules open in a dialog, read here as the latest one shown.
        TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertTrue(desc.getText().toString().startsWith("VIP余额可用于支付到家服务订单"));

        tabs.getChildAt(3).performClick();
        main.findViewById(R.id.mine_login).performClick();
        logIn(main);
        // The pause and resume come before returning to the VIP tab, and the new balance is waited
        // for rather than asserted, since it arrives after the tab shows.
        controller.pause().resume();
        tabs.getChildAt(2).performClick();
        waitFor(() -> "50".equals(((TextView) main.findViewById(R.id.vip_money)).getText().toString()));
    }
}
