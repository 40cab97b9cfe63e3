/*
 * Walks the traffic violation flow against the dev server. It fetches the violation city list,
 * adds a vehicle on the setting form with a picture captcha, and views its records. It then
 * reopens the car list and queries again, where the records screen asks for a captcha in a dialog.
 * Each captcha step first enters a wrong code, expecting a new picture and an error toast, and
 * then enters the right one. The vehicle stored by the first query is what the second part finds
 * in the car list, so the two parts run in order in one test.
 */
package so.contacts.hub.services.trafficoffence.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devserver.DevServer;
import devserver.ViolationRoutes;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.trafficoffence.ui.TrafficViolationCarsInfoActivity;
import so.contacts.hub.services.trafficoffence.ui.TrafficViolationRecordActivity;
import so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity;

import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

/** The violation site (stand-in over https) answers the form and the records screen; a later query takes its captcha. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryClientTest {

    /**
     * Builds the car list screen from the navigator's click intent for its class name.
     */
    private static TrafficViolationCarsInfoActivity openCars() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(TrafficViolationCarsInfoActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class, intent).setup().get();
    }

    /**
     * Waits until exactly two violations are listed. It then checks the count text and the reason
     * in the second row.
     */
    private static void showsTheRecords(TrafficViolationRecordActivity record) throws Exception {
        ListView details = (ListView) record.findViewById(R.id.listViewViolations);
        waitFor(() -> details.getAdapter() != null && details.getAdapter().getCount() == 2);
        assertEquals("违章2次", ((TextView) record.findViewById(R.id.txtViolationCount)).getText().toString());
        TextView reason = (TextView) details.getAdapter().getView(1, null, details).findViewById(R.id.reason);
        assertEquals("机动车违反规定停放", reason.getText().toString());
    }

    @Test
    public void aVehicleAddedOnTheFormShowsItsRecordsAndTheNextQueryTakesTheCaptcha() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The violation cities come with the static lists the app fetches at start.
        so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=violation_city.txt", 4);
        TrafficViolationCarsInfoActivity cars = openCars();
        cars.findViewById(R.id.btnAddViolations).performClick();
        VehicleInfoSettingActivity form = Robolectric.buildActivity(VehicleInfoSettingActivity.class,
                shadowOf(cars).getNextStartedActivity()).setup().get();
        YellowPageCitySelectActivityTest.pickShenzhen(form, R.id.traffic_car_info_add_city_textview);
        TextView city = (TextView) form.findViewById(R.id.traffic_car_info_add_city_textview);
        // The picked city is shown as province and city, 广东深圳.
        waitFor(() -> "广东深圳".equals(city.getText().toString()));
        ((EditText) form.findViewById(R.id.traffic_car_info_add_plate_edittext)).setText("b7k29x");
        ((EditText) form.findViewById(R.id.traffic_car_info_add_engineNum_edittext)).setText("en778899");
        ((EditText) form.findViewById(R.id.traffic_car_info_add_frameNum_edittext)).setText("654321");
        ImageView picture = (ImageView) form.findViewById(R.id.traffic_verifycode_iv);
        // Clicking the picture asks the server for a captcha image; the drawable is set once it
        // arrives.
        picture.performClick();
        waitFor(() -> picture.getDrawable() != null);
        // even the plate's first query of the day takes only the picture's code
        Drawable drawn = picture.getDrawable();
        ((EditText) form.findViewById(R.id.traffic_verifycode_et)).setText(String.format("%04d", (Integer.parseInt(ViolationRoutes.captcha()) + 1) % 10000));
        form.findViewById(R.id.traffic_car_info_add_bottom_button).performClick();
        // A wrong code is expected to load a new picture, detected by the drawable no longer being
        // the same object.
        waitFor(() -> picture.getDrawable() != drawn);
        assertEquals(form.getString(R.string.violation_query_vcode_error), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.traffic_verifycode_et)).setText(ViolationRoutes.captcha());
        form.findViewById(R.id.traffic_car_info_add_bottom_button).performClick();
        // With the right code the form finishes and starts the records screen, whose intent is
        // read next.
        waitFor(() -> form.isFinishing());
        showsTheRecords(Robolectric.buildActivity(TrafficViolationRecordActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get());

        // The plate's second query of the day: the site asks for the captcha of the session.
        cars = openCars();
        ListView list = (ListView) cars.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the car and the footer
        // The car row's view is clicked directly, and its click handler starts the records screen.
        list.getAdapter().getView(0, null, list).performClick();
        TrafficViolationRecordActivity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class,
                shadowOf(cars).getNextStartedActivity()).setup().get();
        // Waits for a latest dialog that holds the captcha image, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vcode_dialog_iv_show) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView captcha = (ImageView) dialog.findViewById(R.id.vcode_dialog_iv_show);
        Drawable first = captcha.getDrawable();
        // The same wrong-code rule as on the form: the current captcha plus one, wrapped to four
        // digits.
        int code = Integer.parseInt(ViolationRoutes.captcha());
        ((EditText) dialog.findViewById(R.id.vcode_dialog_et_input)).setText(String.format("%04d", (code + 1) % 10000));
        dialog.findViewById(R.id.vcode_dialog_btn_ok).performClick();
        waitFor(() -> captcha.getDrawable() != first);
        assertEquals(record.getString(R.string.input_vio_vcode_error), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.vcode_dialog_et_input)).setText(ViolationRoutes.captcha());
        dialog.findViewById(R.id.vcode_dialog_btn_ok).performClick();
        // The right code closes the dialog, and the records then load on the same screen.
        waitFor(() -> !dialog.isShowing());
        showsTheRecords(record);
        // The records screen stays open after the captcha is accepted.
        assertFalse(record.isFinishing());
    }
}
