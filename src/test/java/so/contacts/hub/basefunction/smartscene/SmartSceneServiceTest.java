/*
 * Stores one vehicle, then runs SmartSceneService's handler twice against DevServer. The first run
 * should leave exactly one message under the order key TrafficOffenceHelper builds from province,
 * plate and city, and post one notification. The second run must not add another message for the
 * same violations. The default time zone is shifted so the device clock sits inside the window the
 * daily check needs.
 */
package so.contacts.hub.basefunction.smartscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.TimeZone;

import devserver.DevServer;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;

/** The smart scene asks the violation site (stand-in) for each stored car; a rise in violations is kept once as message and notified. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneServiceTest {

    @Test
    public void aRiseInViolationsIsKeptOnceAsMessage() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The device's clock reads noon: the daily check runs from 8:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        Vehicle car = new Vehicle();
        car.setCar_province("粤");
        car.setCar_no("B7K29X");
        car.setEngine_no("EN778899");
        car.setVin_no("654321");
        car.setProvince_name("广东");
        car.setCity_name("深圳");
        car.setCity_pinyin("shenzhen");
        // Saves this single car as the vehicle list the service reads.
        UserInfoManager.getInstance().saveVehicles(Collections.singletonList(car));

        SmartSceneService service = Robolectric.buildService(SmartSceneService.class).create().get();
        // isRunning is a static flag, expected to be set by creating the service.
        assertTrue(SmartSceneService.isRunning);
        // onHandleIntent is called directly on the test thread rather than through an
        // IntentService worker.
        service.onHandleIntent(new Intent());
        // The key is rebuilt from the same province, plate and city, so messages can be looked up
        // by it.
        String orderNo = TrafficOffenceHelper.getInstance(RuntimeEnvironment.getApplication()).buildOrderKey("粤", "B7K29X", "深圳");
        LoginActivityTest.waitFor(() -> MsgCenter.getInstance().getMessagesByOrderNo(orderNo).size() == 1);
        // The digest is expected to begin with the violation's time as DevServer reports it.
        assertTrue(MsgCenter.getInstance().getMessagesByOrderNo(orderNo).get(0).getDigest().startsWith("2026-11-03 08:12"));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        service.onHandleIntent(new Intent());
        // Idling the main looper runs anything the second pass posted, so the count of 1 shows no
        // duplicate was stored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, MsgCenter.getInstance().getMessagesByOrderNo(orderNo).size());
    }
}
