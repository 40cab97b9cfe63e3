package so.contacts.hub.basefunction.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratavia.live.aidl.LiveService;
import com.dratavia.live.aidl.LiveServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.basefunction.net.TaskRunner;

/** The background service loads the start-up data and hands out the share binder. */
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
}
