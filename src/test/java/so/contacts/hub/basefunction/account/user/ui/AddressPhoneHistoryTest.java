/*
 * Checks the phone history dropdown on the add-address form. A ContentProvider registered under
 * the contacts authority answers one number with a name. After a password login, the test walks
 * from the user center to common addresses and saves an address through
 * CommonAddressActivityTest.fill. A second form built from the same intent then shows "何丽" for a
 * typed "138", and deleting that row empties the list.
 */
package so.contacts.hub.basefunction.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.habit.HistoryHabitHelper;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = so.contacts.hub.basefunction.location.FixedGeocoderShadow.class)
public class AddressPhoneHistoryTest {

    /** The phone's contacts: 13800000000 is 何丽. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns an empty cursor with the caller's projection unless the URI's last segment is
         * 13800000000. The one row, id 1 and the name, assumes a two-column projection with the id
         * first.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            if ("13800000000".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[] {1L, "何丽"});
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void thePhoneDropDownNamesTheContactAndDeletesAnEntry() throws Exception {
        // Registers the provider under "com.android.contacts" so the app's contact lookups reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        so.contacts.hub.YellowPageSplashActivityTest.grantAndLocate(39.9385, 116.4168, "北京市", "东城区", "东四北大街");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivityTest.logIn(host);
        // The user center screen is started on host, and its intent is picked up to build
        // PersonalInfoActivity.
        so.contacts.hub.basefunction.account.AccountManager2.getInstance().showUserCenter(host);
        Activity info = Robolectric.buildActivity(so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.person_setting_common_address).performClick();
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.add_common_service_address).performClick();
        // The add screen is started for a result. Its intent is kept so that a second form can be
        // built from it.
        android.content.Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddServiceAddressActivity first = CommonAddressActivityTest.fill(add, "何丽", "1栋101");
        // Waits until the first form has finished and the history helper holds lookup results,
        // because the dropdown reads them.
        LoginActivityTest.waitFor(() -> first.isFinishing() && HistoryHabitHelper.getInstance().getLookupResults() != null);

        AddServiceAddressActivity form = Robolectric.buildActivity(AddServiceAddressActivity.class, add).setup().get();
        EditText phone = (EditText) form.findViewById(R.id.address_phone);
        phone.setText("138");
        // Typing "138" and then clicking the field opens the history popup, which is read as the
        // application's latest popup window.
        phone.performClick();
        final android.widget.ListView list = (android.widget.ListView) shadowOf(form.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listview_history);
        ListAdapter rows = list.getAdapter();
        // Exactly one history entry matches "138", and its name comes from the provider above.
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("何丽", ((TextView) row.findViewById(R.id.history_item_name)).getText().toString());
        // Deleting the row removes it from the list's adapter at once, so the count reads 0
        // without idling.
        row.findViewById(R.id.history_item_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
