package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardHomeTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void myCardsListUsableThenUnusableCardsAndOpenTheExchange() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword(any, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFail(int code, String detail) { done[0] = true; }
            public void onCancel() { done[0] = true; }
        });
        waitFor(() -> done[0]);

        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardHomeActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardHomeActivity home = Robolectric.buildActivity(DrataviaCardHomeActivity.class, intent).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        int first = list.getHeaderViewsCount();
        View card = list.getAdapter().getView(first, null, list);
        assertEquals("保洁服务卡", ((TextView) card.findViewById(R.id.dratavia_card_item_name)).getText().toString());
        assertEquals("剩余3次", ((TextView) card.findViewById(R.id.dratavia_card_item_times)).getText().toString());
        assertEquals("不可用的卡", ((TextView) list.getAdapter().getView(first + 1, null, list)).getText().toString());
        View expired = list.getAdapter().getView(first + 2, null, list);
        assertEquals("已过期", ((TextView) expired.findViewById(R.id.dratavia_card_item_times)).getText().toString());

        home.findViewById(R.id.exchange_layout).performClick();
        assertEquals(DrataviaCardExchangeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
