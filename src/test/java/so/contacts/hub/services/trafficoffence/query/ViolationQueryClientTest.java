package so.contacts.hub.services.trafficoffence.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

/** How the violation site's answer for a vehicle reaches the screens: a result, or an error code. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryClientTest {

    private final ViolationQueryClient client = new ViolationQueryClient();
    private final Vehicle car = new Vehicle();
    private ViolationInfoBean result;
    private String error;

    @Before
    public void setUp() {
        car.setCar_no("AB1234");
        car.setCar_province("京");
        car.setCity_name("北京");
        client.setListener(new ViolationCallback() {
            public void onCaptchaLoaded(Bitmap bm) {
            }

            public void onQueryError(Vehicle vehicle, String code, String message) {
                error = code + "/" + message;
            }

            public void onQuerySuccess(ViolationInfoBean bean, Vehicle vehicle) {
                result = bean;
            }

            public void onVcodeError() {
            }
        });
    }

    @Test
    public void aFoundRecordIsKeyedToTheQueriedVehicle() throws Exception {
        client.handleQueryResponse(new JSONObject(
                "{\"vehicle_status\":\"ok\",\"no\":2,\"totalfine\":200,\"totalpoint\":6,\"Cookie\":\"s=1\"}"), car, "");
        assertNull(error);
        assertEquals("京AB1234北京", result.getCarProvince() + result.getLicenseNum() + result.getCarcity());
        assertEquals(2, result.getViolationNum());
        assertEquals(200, result.getTotalFines());
        assertEquals("s=1", client.cookie);
    }

    @Test
    public void aBusySiteOrNoAnswerIsAnError() throws Exception {
        client.handleQueryResponse(new JSONObject("{\"vehicle_status\":\"busy\",\"code\":\"1003\"}"), car, "");
        assertEquals("1003/busy", error);
        client.handleQueryResponse(null, car, "");
        assertEquals("/", error);
        assertNull(result);
    }
}
