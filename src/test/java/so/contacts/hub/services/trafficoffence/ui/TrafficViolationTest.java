/*
 * Robolectric tests for the traffic-violation screens and their helper. Each test seeds stored
 * vehicles and violation records, starts the car list, plate form or record activity, drives its
 * views, and checks the resulting text, visibility, stored data and notifications. Every test
 * first gets one stored car from storeVehicle(), and a test may overwrite that list with its own.
 * Work posted to the main looper or done on background threads is allowed to finish through idle()
 * before any assertion that depends on it.
 */
package so.contacts.hub.services.trafficoffence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

    /**
     * The car saved before every test; the query tests also pass it to onQuerySuccess as the
     * vehicle the result belongs to.
     */
    private Vehicle vehicle;

    /**
     * Saves a one-car list before each test, so the car list opens with one row whose plate reads
     * as province plus number. The add test later expects exactly two vehicles once one more is
     * added.
     */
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

    /**
     * Advances the main looper in 100 ms steps twenty times, about two seconds of virtual time.
     * The 20 ms real sleep between steps gives background threads time to post their results, so
     * the next step can run them.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aVehicleIsListedWithItsStoredViolationsAndCanBeRemoved() throws Exception {
        // Stores a record of 2 violations, 200 in fines and 6 points for the seeded car, which the
        // row text checked below reflects.
        ViolationInfoBean bean = new ViolationInfoBean("AB1234", "京", "北京");
        bean.setViolationNum(2);
        bean.setTotalFines(200);
        bean.setTotalPoints(6);
        ViolationStore.saveViolation(bean);

        // The launch intent is built by ServiceNavigator from a click action keyed by the
        // activity's class name rather than as a bare intent.
        ClickAction action = ClickAction.newInstance();
        action.setKey(TrafficViolationCarsInfoActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) cars.findViewById(R.id.listView);
        // Asks the adapter for row 0 directly instead of reading a laid-out child, so the check
        // does not depend on how the list was measured.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("京AB1234", ((TextView) row.findViewById(R.id.traffic_car_plate_textview)).getText().toString());
        assertEquals("违章2次", ((TextView) row.findViewById(R.id.traffic_car_violation_count)).getText().toString());
        assertEquals("罚款200元", ((TextView) row.findViewById(R.id.traffic_car_absence_total)).getText().toString());

        // A long press is expected to enter selection mode and show the filter button. Clicking
        // that button removes the selected car, after which the empty view shows.
        row.performLongClick();
        assertEquals(View.VISIBLE, cars.findViewById(R.id.filterButton).getVisibility());
        cars.findViewById(R.id.filterButton).performClick();
        assertEquals(View.VISIBLE, cars.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void aSelectedCarsCheckDoesNotMoveToAnotherCarWhenTheListScrolls() throws Exception {
        List<Vehicle> list = new ArrayList<Vehicle>();
        // Fifteen cars, numbered AB1210 to AB1224, make the list longer than the screen, so
        // scrolling has to recycle row views.
        for (int i = 0; i < 15; i++) {
            Vehicle v = new Vehicle();
            v.setCar_province("京");
            v.setCar_no("AB12" + (10 + i));
            v.setCity_name("北京");
            list.add(v);
        }
        UserInfoManager.getInstance().saveVehicles(list);
        ClickAction action = ClickAction.newInstance();
        action.setKey(TrafficViolationCarsInfoActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class, intent).setup().get();
        idle();
        ListView listView = (ListView) cars.findViewById(R.id.listView);
        // Checks only the first car.
        listView.getChildAt(0).performLongClick();
        idle();
        // Scrolls by one row height four times and idles after each step, so the list lays out
        // again and reuses scrolled-off views for new positions.
        for (int i = 0; i < 4; i++) {
            listView.scrollListBy(listView.getChildAt(0).getHeight());
            idle();
        }
        // The first car must be off screen, so no visible row should be checked; a recycled view
        // that kept its checked state would fail the loop below.
        assertTrue(listView.getFirstVisiblePosition() > 0);
        for (int i = 0; i < listView.getChildCount(); i++) {
            // A row may lack the checkbox view, hence the null case.
            android.widget.CheckBox box = (android.widget.CheckBox) listView.getChildAt(i).findViewById(R.id.traffic_car_record_checkBox);
            assertTrue(box == null || !box.isChecked());
        }
    }

    @Test
    public void aPlateOfFiveCharactersIsRefused() throws Exception {
        VehicleInfoSettingActivity form = Robolectric.buildActivity(VehicleInfoSettingActivity.class).setup().get();
        idle();
        // The province picker starts on 京 before any input.
        assertEquals("京", ((TextView) form.findViewById(R.id.traffic_car_info_add_province_textview)).getText().toString());
        ((EditText) form.findViewById(R.id.traffic_car_info_add_plate_edittext)).setText("AB123");
        form.findViewById(R.id.traffic_car_info_add_bottom_button).performClick();
        assertEquals("请输入6位车牌号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyARisingCountWithDetailsIsStoredAsANewViolation() {
        // The first result has no count and no details, so nothing should be stored and the lookup
        // returns null. The second result has count 1 and one detail and should be stored with
        // that count. The bean's constructor takes number, province, city, while findViolationInfo
        // takes province, number, city.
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

    @Test
    public void aListedVehicleOpensItsRecordWithDetailsAndAFoundRiseIsKept() throws Exception {
        // One stored violation with one detail, so the record screen opens with a single row.
        ViolationInfoBean stored = new ViolationInfoBean("AB1234", "京", "北京");
        stored.setViolationNum(1);
        List<ViolationDetailBean> one = new ArrayList<ViolationDetailBean>();
        one.add(new ViolationDetailBean());
        stored.setViolatioDetailList(one);
        ViolationStore.saveViolation(stored);
        ClickAction action = ClickAction.newInstance();
        action.setKey(TrafficViolationCarsInfoActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) cars.findViewById(R.id.listView);
        // Clicking a row is expected to start the record activity; that started intent is used to
        // build it.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(cars).getNextStartedActivity();
        TrafficViolationRecordActivity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class, next).setup().get();
        idle();
        assertEquals("京AB1234", ((TextView) record.findViewById(R.id.txtPlateNum)).getText().toString());
        assertEquals(1, ((ListView) record.findViewById(R.id.listViewViolations)).getAdapter().getCount());

        // A fresh result with count 2 and two details (the stored one plus a new one) is passed to
        // the record screen as if its own query had succeeded. Both the list and the store should
        // move to 2.
        ViolationInfoBean found = new ViolationInfoBean("AB1234", "京", "北京");
        found.setViolationNum(2);
        List<ViolationDetailBean> two = new ArrayList<ViolationDetailBean>(one);
        two.add(new ViolationDetailBean());
        found.setViolatioDetailList(two);
        record.onQuerySuccess(found, vehicle);
        idle();
        assertEquals(2, ((ListView) record.findViewById(R.id.listViewViolations)).getAdapter().getCount());
        // queryLocalViolation uses the same province, number, city order as findViolationInfo.
        assertEquals(2, ViolationStore.queryLocalViolation("京", "AB1234", "北京").getViolationNum());
    }

    @Test
    public void aVehicleAddedFromTheCarListIsReturnedAndStored() throws Exception {
        // entry_type 1 opens the form as if from the car list, where the new vehicle is expected
        // back in the result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInfoSettingActivity.class).putExtra("entry_type", 1);
        VehicleInfoSettingActivity form = Robolectric.buildActivity(VehicleInfoSettingActivity.class, intent).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.traffic_car_info_add_plate_edittext)).setText("cd5678");
        ((EditText) form.findViewById(R.id.traffic_car_info_add_engineNum_edittext)).setText("E5678");
        ((EditText) form.findViewById(R.id.traffic_car_info_add_frameNum_edittext)).setText("654321");
        // Clicking the picture loads a verification image. The test waits until the image has a
        // drawable, then types the code reported by the dev server route.
        android.widget.ImageView picture = (android.widget.ImageView) form.findViewById(R.id.traffic_verifycode_iv);
        picture.performClick();
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> picture.getDrawable() != null);
        ((EditText) form.findViewById(R.id.traffic_verifycode_et)).setText(devserver.ViolationRoutes.captcha());
        form.findViewById(R.id.traffic_car_info_add_bottom_button).performClick();
        // Idles up to ten rounds, about twenty seconds of virtual time, and stops as soon as the
        // form is finishing after its save.
        for (int i = 0; i < 10 && !form.isFinishing(); i++) {
            idle();
        }
        // The plate was typed in lower case, and the assertion expects the returned vehicle to
        // read in upper case with the province in front.
        Vehicle added = (Vehicle) shadowOf(form).getResultIntent().getSerializableExtra("vehicle");
        assertEquals("京CD5678", added.getCar_province() + added.getCar_no());
        idle();
        // Two vehicles: the one from setup plus the added one.
        assertEquals(2, UserInfoManager.getInstance().getVehicles().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes its large icon as a phone does
    public void aNewViolationIsNotifiedAndTheNotificationOpensItsRecord() throws Exception {
        // A Gson-parsed result with count 1 and one detail entry. That detail's time string begins
        // the notification text, and the filter below relies on this.
        ViolationInfoBean found = new Gson().fromJson("{\"no\":1,\"carno\":\"EF9012\",\"carprovince\":\"京\",\"carcity\":\"北京\","
                + "\"detailList\":[{\"time\":\"2026-12-01\",\"reason\":\"闯红灯\"}]}", ViolationInfoBean.class);
        // onQuerySuccess is expected both to store the record and to post a notification for it.
        TrafficOffenceHelper.getInstance(RuntimeEnvironment.getApplication()).onQuerySuccess(found, vehicle);
        idle();
        boolean kept = false;
        for (ViolationInfoBean v : ViolationStore.loadOrderViolations()) {
            // The |= keeps the flag true once any stored record has this plate.
            kept |= "EF9012".equals(v.getLicenseNum());
        }
        assertTrue(kept);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Other notifications may be present, so the violation's notification is picked by its
        // text prefix rather than by an id.
        Notification shown = shadowOf(nm).getAllNotifications().stream() // the violation's (its time begins the text)
                .filter(n -> shadowOf(n).getContentText().toString().startsWith("2026-12-01")).findFirst().get();
        // Under native graphics mode the large icon is really decoded, so its presence shows the
        // decode succeeded.
        assertNotNull(shown.getLargeIcon());
        // The content intent's saved intent builds the record activity the way a tap on the
        // notification would.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        TrafficViolationRecordActivity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class, open).setup().get();
        idle();
        assertEquals("京EF9012", ((TextView) record.findViewById(R.id.txtPlateNum)).getText().toString());
        assertEquals(1, ((ListView) record.findViewById(R.id.listViewViolations)).getAdapter().getCount());
    }
}
