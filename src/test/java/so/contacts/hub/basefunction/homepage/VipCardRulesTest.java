package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;

/** The VIP tab without a login: the card rules (会员卡说明) are offered once the card is there, and open them. */
@RunWith(RobolectricTestRunner.class)
public class VipCardRulesTest {

    @Test
    public void loggedOutTheCardRulesAreOfferedOnceTheCardIsThere() throws Exception {
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(2).performClick();
        // The link sits in the list's footer, shown once there is a card (below the screen's edge here).
        waitFor(() -> main.findViewById(R.id.qrcode_link) != null
                && ((View) main.findViewById(R.id.qrcode_link).getParent()).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.qrcode_link).performClick();
        TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertTrue(desc.getText().toString().startsWith("VIP余额可用于支付到家服务订单"));
    }
}
