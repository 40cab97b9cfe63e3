package so.contacts.hub.basefunction.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dratavia.live.aidl.LiveService;
import com.dratavia.live.aidl.LiveServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.msgcenter.MessageDao;

import so.contacts.hub.basefunction.net.TaskRunner;

/** The background service loads the start-up data and hands out the share binder; the home screen fetches the config. */
@RunWith(RobolectricTestRunner.class)
public class PlugServiceTest {

    @Test
    public void serviceLoadsStartupDataAndBindsTheShareBinder() throws Exception {
        PlugService service = Robolectric.buildService(PlugService.class).create().get();
        for (int i = 0; i < 50 && !TaskRunner.getInstance().getCmsManager().hasCategoryServicesData(); i++) {
            Thread.sleep(100);
        }
        assertTrue(TaskRunner.getInstance().getCmsManager().hasCategoryServicesData());
        LiveService binder = LiveServiceStub.asInterface(service.onBind(new Intent()));
        assertTrue(binder != null);
    }

    @Test
    public void theHomeScreenOfALoggedInUserFetchesTheConfigAndKeepsItsOperationMessages() throws Exception {
        final boolean[] in = {false};
        AccountManager.getInstance().loginByPassword(Robolectric.buildActivity(Activity.class).setup().get(),
                "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        for (int i = 0; i < 100 && !in[0]; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        MessageDao messages = TaskRunner.getInstance().getMessageDao();
        assertTrue(messages.queryMessagesByContentType("3").isEmpty());

        Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        for (int i = 0; i < 100 && messages.queryMessagesByContentType("3").isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals("周末特惠", messages.queryMessagesByContentType("3").get(0).getSubject());
    }
}
