/*
 * Opens the add-card screen as if entered from the card chooser at checkout. It checks that the
 * scan button starts the capture screen with both card flags set, and that the exchange row starts
 * the exchange screen.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.express.zxing.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class AddDrataviaCardTest {

    @Test
    public void fromTheCheckoutChooserTheScanAndTheExchangeKnowWhereTheyCameFrom() {
        // The camera permission is granted up front, for the scan button's path to the capture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ClickAction action = ClickAction.newInstance();
        action.setKey(AddDrataviaCardActivity.class.getName());
        // The entry extra holds the chooser's simple class name; with it, the scan intent is
        // expected to carry key_is_from_putaocard_select as true.
        action.getParams().putExtra("extra_entry_str", DrataviaCardChooseActivity.class.getSimpleName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        AddDrataviaCardActivity add = Robolectric.buildActivity(AddDrataviaCardActivity.class, intent).setup().get();

        add.findViewById(R.id.drataviaCard_add_scan_btn).performClick();
        // getNextStartedActivity takes started intents off the queue in order, so each click is
        // checked against its own intent.
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("intent_key_ptcard", false));
        assertTrue(scan.getBooleanExtra("key_is_from_putaocard_select", false));

        add.findViewById(R.id.drataviaCard_add_exchange_layout).performClick();
        Intent exchange = shadowOf(add).getNextStartedActivity();
        assertEquals(DrataviaCardExchangeActivity.class.getName(), exchange.getComponent().getClassName());
    }
}
