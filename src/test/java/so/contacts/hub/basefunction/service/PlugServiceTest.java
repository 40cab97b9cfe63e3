/*
 * Covers three jobs of the background services. PlugService fills the CMS category data on create
 * and returns a binder. The home screen fetches the config and stores its operation messages
 * (content type "3") without duplicating them on a second fetch. ReportIntentService re-posts an
 * order lock. The work runs off the test thread, so each test polls shared singletons from
 * TaskRunner and RequestManager's queue, pumping the main looper between sleeps; finished-request
 * listeners only record URLs or bodies so network calls can be counted.
 */
package so.contacts.hub.basefunction.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dratavia.live.aidl.LiveService;
import com.dratavia.live.aidl.LiveServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import devserver.DevServer;

import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.msgcenter.MessageDao;

import so.contacts.hub.basefunction.net.OrderListApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net2.RequestManager;

/** The background service loads the start-up data and hands out the share binder; the home screen fetches the config (its messages once). */
@RunWith(RobolectricTestRunner.class)
public class PlugServiceTest {

    @Test
    public void serviceLoadsStartupDataAndBindsTheShareBinder() throws Exception {
        // Creating the service starts the start-up load; the loop waits up to 50 rounds of 100 ms,
        // five seconds, for category data before asserting it.
        PlugService service = Robolectric.buildService(PlugService.class).create().get();
        for (int i = 0; i < 50 && !TaskRunner.getInstance().getCmsManager().hasCategoryServicesData(); i++) {
            Thread.sleep(100);
        }
        assertTrue(TaskRunner.getInstance().getCmsManager().hasCategoryServicesData());
        // The IBinder from onBind is wrapped through the AIDL stub; null would mean no binder came
        // back for a plain intent.
        LiveService binder = LiveServiceStub.asInterface(service.onBind(new Intent()));
        assertTrue(binder != null);
    }

    @Test
    public void theHomeScreenOfALoggedInUserFetchesTheConfigAndKeepsItsOperationMessagesOnce() throws Exception {
        // Signs in a user through the LoginActivityTest helper, using a throwaway activity as
        // host.
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        MessageDao messages = TaskRunner.getInstance().getMessageDao();
        // Starting with no type-3 messages ensures the single message counted at the end can only
        // come from this home screen's fetches.
        assertTrue(messages.queryMessagesByContentType("3").isEmpty());
        List<String> fetches = Collections.synchronizedList(new ArrayList<String>());
        // Collects each finished request whose URL begins with TaskRunner.CONFIG_URL, in a
        // synchronized list since the listener and the test loop may run on different threads.
        RequestManager.getQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().startsWith(TaskRunner.CONFIG_URL)) fetches.add(r.getUrl());
        });

        ActivityController<YellowPageMainActivity> home = Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        // until the fetch has kept its messages and the version they came with
        for (int i = 0; i < 100 && (messages.queryMessagesByContentType("3").isEmpty()
                || so.contacts.hub.basefunction.operate.remind.RemindHelper.getConfigVersion() == 0); i++) {
            // Each of at most 100 rounds advances the looper by 100 ms and sleeps 30 ms of real
            // time; both a stored message and a non-zero config version must be present before
            // moving on.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals("周末特惠", messages.queryMessagesByContentType("3").get(0).getSubject());

        // back on the home screen: the config is fetched again, with the version it got
        int before = fetches.size();
        // Pausing and resuming the home activity triggers another config fetch; the saved count
        // makes the loop wait for a new entry rather than the first fetch.
        home.pause().resume();
        for (int i = 0; i < 100 && fetches.size() == before; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // An extra half second lets the second response be stored before counting; one message
        // then shows the repeat fetch added no duplicate.
        Thread.sleep(500);
        assertEquals(1, messages.queryMessagesByContentType("3").size());
    }

    @Test
    public void theOrderReportPostsTheLockAgainUntilTheServerTakesItAtMostFourTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // DevServer answers the lock URL; its order data decides which order counts as paid.
        DevServer.start(app);
        List<String> posts = Collections.synchronizedList(new ArrayList<String>());
        // Records the body of every request to OrderListApi.lockOrderUrl; getBody declares a
        // checked exception, which a lambda listener cannot throw, so it is rethrown unchecked.
        RequestManager.getQueue().addRequestFinishedListener(r -> {
            try {
                if (OrderListApi.lockOrderUrl.equals(r.getUrl())) posts.add(new String(r.getBody()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // order 100000002 is paid, so the lock answers "0000"; unpaid 100000001 is refused
        for (String[] order : new String[][] {{"100000002", "1"}, {"100000001", "4"}}) {
            // Each order starts with an empty record; order[1] is the expected number of posts: 1
            // when the first lock is taken, 4 when every try is refused.
            posts.clear();
            // startService under Robolectric only records the intent; taking it back and resolving
            // it checks that the manifest declares the service for it.
            app.startService(new Intent(app, ReportIntentService.class).putExtra("key_aciton", 10000).putExtra("key_order_no", order[0]));
            Intent started = shadowOf(app).getNextStartedService();
            assertNotNull(app.getPackageManager().resolveService(started, 0));
            // The service is built and started by hand with start id 1; the loop waits up to 300
            // rounds for it to stop itself, which marks the retries as over.
            ReportIntentService report = Robolectric.buildIntentService(ReportIntentService.class, started).create().get();
            report.onStartCommand(started, 0, 1);
            for (int i = 0; i < 300 && !shadowOf(report).isStoppedBySelf(); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // Each post's body is only order_no= plus the order number, so the expected list is
            // that body repeated order[1] times.
            assertEquals(Collections.nCopies(Integer.parseInt(order[1]), "order_no=" + order[0]), posts);
        }
    }
}
