package so.contacts.hub.services.trafficoffence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

@RunWith(RobolectricTestRunner.class)
public class TrafficViolationTest {

    private Vehicle vehicle;

    @Before
    public void storeVehicle() {
        vehicle = new Vehicle();
        vehicle.setCar_province("京");
        vehicle.setCar_no("AB1234");
        vehicle.setEngine_no("E123");
        vehicle.setVin_no("123456");
        vehicle.setProvince_name("北京");
        vehicle.setCity_name("北京");
        vehicle.setCity_pinyin("beijing");
        List<Vehicle> list = new ArrayList<Vehicle>();
        list.add(vehicle);
        UserInfoManager.getInstance().saveVehicles(list);
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aVehicleIsListedWithItsStoredViolationsAndCanBeRemoved() throws Exception {
        ViolationInfoBean bean = new ViolationInfoBean("AB1234", "京", "北京");
        bean.setViolationNum(2);
        bean.setTotalFines(200);
        bean.setTotalPoints(6);
        ViolationStore.saveViolation(bean);

        ClickAction action = ClickAction.newInstance();
        action.setKey(TrafficViolationCarsInfoActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) cars.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("京AB1234", ((TextView) row.findViewById(R.id.traffic_car_plate_textview)).getText().toString());
        assertEquals("违章2次", ((TextView) row.findViewById(R.id.traffic_car_violation_count)).getText().toString());
        assertEquals("罚款200元", ((TextView) row.findViewById(R.id.traffic_car_absence_total)).getText().toString());

        row.performLongClick();
        assertEquals(View.VISIBLE, cars.findViewById(R.id.filterButton).getVisibility());
        cars.findViewById(R.id.filterButton).performClick();
        assertEquals(View.VISIBLE, cars.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void aPlateOfFiveCharactersIsRefused() throws Exception {
        VehicleInfoSettingActivity form = Robolectric.buildActivity(VehicleInfoSettingActivity.class).setup().get();
        idle();
        assertEquals("京", ((TextView) form.findViewById(R.id.traffic_car_info_add_province_textview)).getText().toString());
        ((EditText) form.findViewById(R.id.traffic_car_info_add_plate_edittext)).setText("AB123");
        form.findViewById(R.id.traffic_car_info_add_bottom_button).performClick();
        assertEquals("请输入6位车牌号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyARisingCountWithDetailsIsStoredAsANewViolation() {
        TrafficOffenceHelper helper = TrafficOffenceHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.onQuerySuccess(new ViolationInfoBean("CD5678", "沪", "上海"), vehicle);
        assertNull(helper.findViolationInfo("沪", "CD5678", "上海"));
        ViolationInfoBean one = new ViolationInfoBean("CD5678", "沪", "上海");
        one.setViolationNum(1);
        List<ViolationDetailBean> details = new ArrayList<ViolationDetailBean>();
        details.add(new ViolationDetailBean());
        one.setViolatioDetailList(details);
        helper.onQuerySuccess(one, vehicle);
        assertEquals(1, helper.findViolationInfo("沪", "CD5678", "上海").getViolationNum());
    }
}
