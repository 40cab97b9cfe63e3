package so.contacts.hub.basefunction.smartscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;

/** The smart scene runs the violation check; a rise in violations is kept once as order and message. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneServiceTest {

    @Test
    public void aRiseInViolationsIsKeptOnceAsMessage() {
        SmartSceneService service = Robolectric.buildService(SmartSceneService.class).create().get();
        assertTrue(SmartSceneService.isRunning);
        service.onHandleIntent(new Intent());

        TrafficOffenceHelper helper = TrafficOffenceHelper.getInstance(RuntimeEnvironment.getApplication());
        ViolationInfoBean found = new Gson().fromJson("{\"no\":2,\"carno\":\"A12345\",\"carprovince\":\"粤\","
                + "\"carcity\":\"深圳\",\"detailList\":[{\"time\":\"2026-12-01\",\"reason\":\"闯红灯\"}]}", ViolationInfoBean.class);
        String orderNo = helper.buildOrderKey("粤", "A12345", "深圳");
        helper.onQuerySuccess(found, null);
        assertEquals(1, MsgCenter.getInstance().getMessagesByOrderNo(orderNo).size());
        helper.onQuerySuccess(found, null);
        assertEquals(1, MsgCenter.getInstance().getMessagesByOrderNo(orderNo).size());
    }
}
