package so.contacts.hub.services.charge.telephone.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Jobs 1 and 2: top up a phone number or its mobile data, from the CMS click action to the pay centre. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    static YellowPageReChargeActivity open(int tab) {
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageReChargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        intent.putExtra("tab", tab);
        return Robolectric.buildActivity(YellowPageReChargeActivity.class, intent).setup().get();
    }

    /** Taps the number field (a prefilled number is then cleared) and types the number. */
    static void type(Fragment tab, String number) {
        EditText input = (EditText) tab.getView().findViewById(R.id.phone_input);
        input.performClick();
        input.setText(number);
    }

    static <T extends Fragment> T tab(YellowPageReChargeActivity activity, Class<T> type) throws Exception {
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void login(Activity activity) throws Exception {
        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword(activity, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFail(int code, String detail) { done[0] = true; }
            public void onCancel() { done[0] = true; }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void aNumberIsPricedAFaceValueChosenAndPaidUnpaid() throws Exception {
        StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=telArea.sf", 5);
        YellowPageReChargeActivity activity = open(0);
        login(activity);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        type(fee, "13800138000");
        waitFor(() -> fee.products.size() == 5 && fee.products.get(0).getProdId() == 1001);
        assertEquals("北京 移动", ((TextView) fee.getView().findViewById(R.id.tip_view)).getText().toString());

        GridView grid = (GridView) fee.getView().findViewById(R.id.product_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Button charge = (Button) fee.getView().findViewById(R.id.charge_button);
        waitFor(() -> charge.getText().toString().startsWith("支付 ¥29.70"));

        charge.performClick();
        waitFor(() -> !fee.charging && charge.isClickable());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNumberThatIsNoMobileNumberGetsNoPrice() throws Exception {
        YellowPageReChargeActivity activity = open(0);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        type(fee, "12345678901");
        final TextView message = (TextView) fee.getView().findViewById(R.id.messsage_view);
        waitFor(() -> activity.getString(R.string.dratavia_charge_getchargeinfo_failed)
                .equals(message.getText().toString()));
        assertFalse(fee.getView().findViewById(R.id.charge_button).isClickable());
    }

    @Test
    public void theDataTabListsTheCarriersPackages() throws Exception {
        YellowPageReChargeActivity activity = open(2);
        final TrafficTelephoneFragment data = tab(activity, TrafficTelephoneFragment.class);
        type(data, "18600000000");
        waitFor(() -> "联通".equals(data.location) && data.products.size() == 4);
        assertEquals("50M", data.products.get(0).getFaceValue());
    }
}
