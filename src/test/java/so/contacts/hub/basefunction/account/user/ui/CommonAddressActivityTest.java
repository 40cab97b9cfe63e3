/*
 * Robolectric tests that drive the common-address list screen through real app flows. The flows
 * are picking a saved address for the goods order form, showing the default address's tag, and
 * adding, editing and deleting addresses from personal info. Each test starts DevServer, sets the
 * location and logs in before touching the screen. Saves made through the HTTP client are
 * asynchronous, so each step blocks on a LoginActivityTest.waitFor condition before going on. The
 * helper fill drives the add-address form, including its place picker, and is shared by the add
 * and edit steps.
 */
package so.contacts.hub.basefunction.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Every test in the class gets its geocoder answers from FixedGeocoderShadow.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = so.contacts.hub.basefunction.location.FixedGeocoderShadow.class)
public class CommonAddressActivityTest {

    @Test
    public void anOrderPicksOneOfTheSavedAddresses() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        so.contacts.hub.YellowPageSplashActivityTest.homeInBeijing();
        // logIn needs an Activity to work from, so a bare one is built and set up only for that.
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        final boolean[] saved = {false};
        NoParamsRequest address = new NoParamsRequest();
        address.setParam("booker", "李四");
        address.setParam("mobile", "13800000000");
        address.setParam("city", "深圳");
        address.setParam("location", "科技园");
        address.setParam("address", "1栋101");
        // The save is asynchronous and onError sets nothing, so a failed save leaves the flag
        // false and the wait below never sees it become true.
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressAddUrl, address, new RequestListener() {
            public void onSuccess(String response) { saved[0] = true; }
            public void onError(int code) { }
        });
        LoginActivityTest.waitFor(() -> saved[0]);

        // The goods order form's address row opens it (from=1) for the pick.
        so.contacts.hub.basefunction.operate.cms.bean.ClickAction action = so.contacts.hub.basefunction.operate.cms.bean.ClickAction.newInstance();
        // The key holds the target activity's class name, which ServiceNavigator.createClickIntent
        // turns into the Intent that opens the order form.
        action.setKey(so.contacts.hub.services.open.ui.GoodsCreateOrderActivity.class.getName());
        action.getParams().putExtra("goodsId", 1001L);
        action.getParams().putExtra("selected_sku_id", 5002L);
        Intent order = so.contacts.hub.services.baseservices.navigation.ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        Activity form = Robolectric.buildActivity(so.contacts.hub.services.open.ui.GoodsCreateOrderActivity.class, order).setup().get();
        // The click is repeated on every poll until the form has queued an activity for result, so
        // the step does not depend on when the form's loading ends.
        LoginActivityTest.waitFor(() -> {
            form.findViewById(R.id.address_layout).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        // getNextStartedActivityForResult takes the entry that peek only looked at in the wait
        // above.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        // getIntExtra falls back to 0, so this passes only if the form really set from to 1.
        assertEquals(1, intent.getIntExtra("from", 0));
        // This same pick intent is used again later to open the list for the second user.
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_service_address_list);
        LoginActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // In pick mode a row click is expected to finish the screen with RESULT_OK and the address
        // as JSON in the "result" extra.
        shadowOf(list).performItemClick(0);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject picked = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals("李四", picked.getString("booker"));
        // The form gets the picked address as the user would, and its name row then shows booker
        // and mobile with two spaces between them.
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("李四  13800000000", ((android.widget.TextView) form.findViewById(R.id.name_tv)).getText().toString());

        // The user logs out; the next one (by SMS) finds their first order form without that address, and sees only their own.
        so.contacts.hub.basefunction.account.AccountManager2.getInstance().showUserCenter(form);
        // showUserCenter only queues the personal-info Intent, so the test builds that activity
        // from the next started intent.
        Activity info = Robolectric.buildActivity(so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.logout_layout).performClick();
        // Logout takes effect only after the confirm dialog's OK button is pressed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        // The device's fix in Beijing takes the dropped address's place: the goods detail serves there.
        so.contacts.hub.basefunction.operate.cms.bean.ClickAction goods = so.contacts.hub.basefunction.operate.cms.bean.ClickAction.newInstance();
        goods.setKey(so.contacts.hub.services.open.ui.GoodsDetailActivity.class.getName());
        goods.getParams().putExtra("goodsId", 1001L);
        Activity detail = Robolectric.buildActivity(so.contacts.hub.services.open.ui.GoodsDetailActivity.class,
                so.contacts.hub.services.baseservices.navigation.ServiceNavigator.createClickIntent(form, goods, null)).setup().get();
        // The wait ends once the detail screen has laid out its charge label.
        LoginActivityTest.waitFor(() -> detail.findViewById(R.id.non_charge_tv) != null);
        assertEquals("", ((android.widget.TextView) detail.findViewById(R.id.non_charge_tv)).getText().toString());
        final boolean[] other = {false, false};
        // The second user logs in with the SMS code that devserver.AccountRoutes.code gives for
        // that number.
        so.contacts.hub.basefunction.account.AccountManager.getInstance().loginByCaptcha(form, "13900000001",
                devserver.AccountRoutes.code("13900000001"), new so.contacts.hub.basefunction.account.LoginCallback() {
            public void onSuccess() { other[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> other[0]);
        // The first order Intent is used again. The hidden name row shows that the new user starts
        // with no address selected.
        Activity next = Robolectric.buildActivity(so.contacts.hub.services.open.ui.GoodsCreateOrderActivity.class, order).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.name_tv).getVisibility());
        NoParamsRequest mine = new NoParamsRequest();
        // Unlike the first user's address, this one has no "location" field.
        for (String[] f : new String[][] {{"booker", "王五"}, {"mobile", "13900000001"}, {"city", "深圳"}, {"address", "2栋202"}}) {
            mine.setParam(f[0], f[1]);
        }
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressAddUrl, mine, new RequestListener() {
            public void onSuccess(String response) { other[1] = true; }
            public void onError(int code) { }
        });
        LoginActivityTest.waitFor(() -> other[1]);
        // Opening the list with the pick intent again, a count of exactly 1 shows that the first
        // user's address is not listed.
        CommonAddressActivity theirs = Robolectric.buildActivity(CommonAddressActivity.class, intent).setup().get();
        ListView own = (ListView) theirs.findViewById(R.id.common_service_address_list);
        LoginActivityTest.waitFor(() -> own.getAdapter() != null && own.getAdapter().getCount() > 0);
        assertEquals(1, own.getAdapter().getCount());
        assertTrue(((android.widget.TextView) own.getAdapter().getView(0, null, own).findViewById(R.id.address_item_text)).getText().toString().contains("2栋202"));
    }

    @Test
    public void theDefaultAddressIsMarkedInTheList() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        so.contacts.hub.YellowPageSplashActivityTest.homeInBeijing();
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        final boolean[] saved = {false};
        NoParamsRequest address = new NoParamsRequest();
        // "isDefault" set to "1" makes this the user's default address.
        for (String[] f : new String[][] {{"booker", "李四"}, {"mobile", "13800000000"}, {"city", "深圳"}, {"address", "1栋101"}, {"isDefault", "1"}}) {
            address.setParam(f[0], f[1]);
        }
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressAddUrl, address, new RequestListener() {
            public void onSuccess(String response) { saved[0] = true; }
            public void onError(int code) { }
        });
        LoginActivityTest.waitFor(() -> saved[0]);
        // Opened with no extras, so the screen is not in pick mode.
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonAddressActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_service_address_list);
        LoginActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.address_item_text)).getText().toString().contains("1栋101"));
        // The default tag in the row is what marks the default address.
        assertEquals(View.VISIBLE, row.findViewById(R.id.address_item_default_tag).getVisibility());
    }

    /** Fills the address form as a user does: name, gender, phone, a place from the picker, the door number. */
    static AddServiceAddressActivity fill(Intent open, String booker, String door) throws Exception {
        // The form is returned unfinished, and callers wait for isFinishing themselves because the
        // save runs asynchronously.
        AddServiceAddressActivity form = Robolectric.buildActivity(AddServiceAddressActivity.class, open).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.address_name)).setText(booker);
        form.findViewById(R.id.dratavia_addr_female).performClick();
        ((android.widget.EditText) form.findViewById(R.id.address_phone)).setText("13800000000");
        form.findViewById(R.id.address_location).performClick();
        // Tapping the location field starts the place picker for result, and this is its Intent.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker's first row, once located, is the device's own place.
        Activity picker = Robolectric.buildActivity(so.contacts.hub.basefunction.search.ui.SearchPlaceActivity.class, pick).setup().get();
        ListView places = (ListView) picker.findViewById(R.id.search_list);
        // Each poll clicks the first place once the list has rows, and the wait ends only when the
        // picker finishes.
        LoginActivityTest.waitFor(() -> {
            if (places.getAdapter() != null && places.getAdapter().getCount() > 0) {
                shadowOf(places).performItemClick(0);
            }
            return picker.isFinishing();
        });
        // The picker's result goes back to the form, which fills in the location the same way a
        // real pick does.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((android.widget.EditText) form.findViewById(R.id.address_detail)).setText(door);
        // This tap submits the form.
        form.findViewById(R.id.next_setp_layout).performClick();
        return form;
    }

    @Test
    public void theUsersAddressesAreAddedEditedAndDeletedFromPersonalInfo() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The fix is put in Beijing with these admin names, so the picked place makes the new
        // address start with "北京", which is checked below.
        so.contacts.hub.YellowPageSplashActivityTest.grantAndLocate(39.9385, 116.4168, "北京市", "东城区", "东四北大街");
        final boolean[] in = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        so.contacts.hub.basefunction.account.AccountManager.getInstance().loginByPassword(host, "13800000000", "123456",
                new so.contacts.hub.basefunction.account.LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> in[0]);
        so.contacts.hub.basefunction.account.AccountManager2.getInstance().showUserCenter(host);
        Activity info = Robolectric.buildActivity(so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.person_setting_common_address).performClick();
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_service_address_list);
        // Only the adapter is awaited, not a row, because the user may have no addresses yet.
        // before records that starting count.
        LoginActivityTest.waitFor(() -> list.getAdapter() != null);
        int before = list.getAdapter().getCount();

        screen.findViewById(R.id.add_common_service_address).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddServiceAddressActivity added = fill(add, "王五", "2栋202");
        LoginActivityTest.waitFor(() -> added.isFinishing());
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(added).getResultIntent());
        // The result adds one row, and the new address shows first.
        assertEquals(before + 1, list.getAdapter().getCount());
        String book = ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.address_item_text)).getText().toString();
        assertTrue(book, book.startsWith("北京"));

        View row = list.getAdapter().getView(0, null, list);
        // The row's edit button opens the same form for result, and fill then changes the door
        // number.
        row.findViewById(R.id.address_item_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddServiceAddressActivity edited = fill(edit, "王五", "3栋303");
        LoginActivityTest.waitFor(() -> edited.isFinishing());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(edited).getResultIntent());
        String shown = ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.address_item_text)).getText().toString();
        assertTrue(shown, shown.contains("3栋303"));

        View selected = list.getAdapter().getView(0, null, list);
        // The long-click comes first to put the list into selection mode, then the click selects
        // row 0, and the edit bar deletes the selection. The count returning to before confirms
        // the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, selected, 0, 0);
        list.getOnItemClickListener().onItemClick(list, selected, 0, 0);
        screen.findViewById(R.id.common_service_address_edit_bar).performClick();
        LoginActivityTest.waitFor(() -> list.getAdapter().getCount() == before);
    }
}
