/*
 * Robolectric test of the QQ top-up tab of the game recharge screen. It waits for the QQ fragment
 * to load its amount labels and checks the default goods, amount and price shown on the button.
 * Then it checks that a tap without an account gives a toast, and that after logging in and
 * entering an account a tap ends with the button clickable again and showing the same price.
 */
package so.contacts.hub.services.charge.game.ui;

import static org.junit.Assert.assertEquals;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 3: QQ top-up, goods and amount from the game catalog, account, then the pay centre. */
@RunWith(RobolectricTestRunner.class)
public class QqRechargeTest {

    @Test
    public void qCoinsArePricedFromTheTemplateAndPaidUnpaid() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey("GameRechargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final GameRechargeActivity activity = Robolectric.buildActivity(GameRechargeActivity.class, intent).setup().get();
        // A one-element array so the lambda can hand out the fragment it finds.
        final QQServiceRechargeFragment[] qq = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof QQServiceRechargeFragment && f.getView() != null) {
                    qq[0] = (QQServiceRechargeFragment) f;
                }
            }
            // The default texts are checked only after the amount labels are loaded and non-empty.
            return qq[0] != null && qq[0].amountLabels != null && !qq[0].amountLabels.isEmpty();
        });
        android.view.View root = qq[0].getView();
        assertEquals("Q币", ((TextView) root.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("10个", ((TextView) root.findViewById(R.id.amount_text)).getText().toString());
        final TextView button = (TextView) root.findViewById(R.id.action_recharge);
        // The button shows the price of the default 10 Q coins as ¥10.00.
        assertEquals("¥10.00", button.getText().toString());

        button.performClick();
        // Nothing was entered and no user is logged in yet, so the tap must give the null-input
        // toast.
        assertEquals(activity.getString(R.string.charge_error_for_null_input), ShadowToast.getTextOfLatestToast());

        logIn(activity);
        ((EditText) root.findViewById(R.id.accountInput)).setText("10001");
        button.performClick();
        // After the tap with an account, the wait needs the button clickable again and back on the
        // price text.
        waitFor(() -> button.isClickable() && "¥10.00".equals(button.getText().toString()));
    }
}
