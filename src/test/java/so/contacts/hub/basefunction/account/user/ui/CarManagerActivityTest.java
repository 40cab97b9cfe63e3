/*
 * Manages a logged-in user's saved vehicles from the personal info screen against the DevServer.
 * Vehicles are saved through UserInfoManager before the car screen opens, and that screen lists
 * them. A test deletes one and saves the list, then with ten saved checks that adding is refused.
 * After removing one in memory, it adds a car through a hand-fed result. Each save is checked by
 * reopening the screen or reading UserInfoManager.
 */
package so.contacts.hub.basefunction.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class CarManagerActivityTest {

    /**
     * Builds n vehicles, all registered to 沪 and numbered by index; cars(2) gives "A12340" and
     * "A12341".
     */
    private static List<Vehicle> cars(int n) {
        List<Vehicle> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Vehicle v = new Vehicle();
            v.setCar_province("沪");
            v.setCar_no("A1234" + i);
            list.add(v);
        }
        return list;
    }

    /**
     * Opens the car screen the way a user does, through the user center and the personal info car
     * item. It checks that the started intent targets CarManagerActivity.
     */
    private static CarManagerActivity openFromPersonalInfo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager2.getInstance().showUserCenter(host);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.person_setting_car).performClick();
        Intent sent = shadowOf(info).getNextStartedActivity();
        assertEquals(CarManagerActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(CarManagerActivity.class, sent).setup().get();
    }

    @Test
    public void aVehicleIsDeletedAndTheListSavedAndAnEleventhIsRefused() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        UserInfoManager.getInstance().saveVehicles(cars(2));

        CarManagerActivity screen = openFromPersonalInfo();
        ListView list = (ListView) screen.findViewById(R.id.dratavia_list);
        // The list fills asynchronously, so the test waits for both saved vehicles.
        LoginActivityTest.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.car_item_delete_flag).performClick();
        // Deleting needs the confirm dialog's OK before the row goes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        screen.findViewById(R.id.next_setp_layout).performClick();
        LoginActivityTest.waitFor(() -> screen.isFinishing());
        // The remaining car is "A12341", so the row at position 0 was the one deleted.
        assertEquals("A12341", UserInfoManager.getInstance().getVehicles().get(0).getCar_no());
        assertEquals(1, UserInfoManager.getInstance().getVehicles().size());

        // Ten saved vehicles fill the list to its limit.
        UserInfoManager.getInstance().saveVehicles(cars(10));
        CarManagerActivity full = openFromPersonalInfo();
        LoginActivityTest.waitFor(() -> full.vehicles.size() == 10);
        full.findViewById(R.id.dratavia_address_add_tv).performClick();
        // At ten vehicles the add tap starts nothing and shows the max-limit toast instead.
        assertNull(shadowOf(full).getNextStartedActivity());
        assertEquals(full.getString(R.string.dratavia_personal_max_limit), ShadowToast.getTextOfLatestToast());

        // Dropping to nine in memory is enough for the next add tap to open
        // VehicleInfoSettingActivity.
        full.vehicles.remove(9);
        full.findViewById(R.id.dratavia_address_add_tv).performClick();
        Intent add = shadowOf(full).getNextStartedActivity();
        assertEquals(VehicleInfoSettingActivity.class.getName(), add.getComponent().getClassName());
        // entry_type is read with a default of 0, so this passes only if the screen put 1 into the
        // intent.
        assertEquals(1, add.getIntExtra("entry_type", 0));
        // The add screen answers with the car it added; 完成 saves the list.
        Vehicle added = new Vehicle();
        added.setCar_no("B54321");
        // The add screen's answer is fed in by hand, with the new car under the "vehicle" extra.
        shadowOf(full).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("vehicle", added));
        full.findViewById(R.id.next_setp_layout).performClick();
        LoginActivityTest.waitFor(() -> full.isFinishing());
        CarManagerActivity reopened = openFromPersonalInfo();
        LoginActivityTest.waitFor(() -> reopened.vehicles.size() == 10);
        // Reopening shows ten cars again, with the added one last at index 9, so 完成 saved the
        // list.
        assertEquals("B54321", reopened.vehicles.get(9).getCar_no());
    }
}
