/*
 * Opens the card exchange form through the navigator with the dev server running. One test checks
 * that the exchange button is enabled only when both serial and code are filled, and that a
 * refused exchange shows the error while the form stays open. The other checks that the serial
 * field's key listener keeps only letters and digits.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardExchangeTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    private DrataviaCardExchangeActivity open() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardExchangeActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(DrataviaCardExchangeActivity.class, intent).setup().get();
    }

    @Test
    public void aCardIsExchangedOnlyWithBothFieldsAndARefusalIsShown() throws Exception {
        DrataviaCardExchangeActivity form = open();
        View exchange = form.findViewById(R.id.button_exchange);
        EditText serial = (EditText) form.findViewById(R.id.text_card_no);
        serial.setText("PT2026A1");
        // Only the serial is filled, so the button stays disabled until the code is entered too.
        assertFalse(exchange.isEnabled());
        ((EditText) form.findViewById(R.id.edit_code)).setText("889900");
        assertTrue(exchange.isEnabled());

        exchange.performClick();
        TextView error = (TextView) form.findViewById(R.id.text_error);
        // Up to 100 rounds, each idling the main looper by 100 ms and sleeping 30 ms of real time,
        // so a reply handled off the main thread can be posted and shown.
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals("卡号或卡密错误", error.getText().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aSerialTakesLettersAndDigitsOnly() {
        EditText serial = (EditText) open().findViewById(R.id.text_card_no);
        // filter receives all seven characters at once, as if typed into an empty field, so the
        // dash, space and underscore are all dropped.
        CharSequence kept = ((SerialKeyListener) serial.getKeyListener()).filter("A-B 1_2", 0, 7,
                new SpannableStringBuilder(), 0, 0);
        assertEquals("AB12", kept.toString());
    }
}
