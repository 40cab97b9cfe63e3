/*
 * Robolectric test that fills the common-info screen, which is reached through personal info.
 * Saving a name and phone makes them the user's current data with nothing pending. An earlier
 * phone number is offered in the phone field's history pop-up, named from the device contacts. A
 * user who logs in after that finds the screen empty. The nested Contacts provider answers the
 * phone lookups, and openFromPersonalInfo opens the screen the way a user does.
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
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit.HistoryHabitHelper;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.usercenter.ui.PersonalInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoActivityTest {

    /** The phone's contacts: one person, 王五 at 13900000000. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns a cursor with one display-name column. It has a single row only when the URI's
         * last segment is the known number, and zero rows for any other number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME});
            if ("13900000000".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[] {"王五"});
            }
            return c;
        }
        /**
         * The write and type methods return null or 0, since only queries are made.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Goes from the user center to personal info to the special-info row. It returns only after
     * the screen's nameClickListener has been set.
     */
    private static CommonInfoActivity openFromPersonalInfo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager2.getInstance().showUserCenter(host);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.person_setting_special_info).performClick();
        CommonInfoActivity screen = Robolectric.buildActivity(CommonInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        LoginActivityTest.waitFor(() -> screen.nameClickListener != null);
        return screen;
    }

    @Test
    public void savedInfoBecomesTheUsersCurrentHabitsAndIsReported() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // Registered under ContactsContract.AUTHORITY, so phone lookups from the app reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());

        CommonInfoActivity screen = openFromPersonalInfo();
        ((EditText) screen.findViewById(R.id.common_info_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.common_info_phone)).setText("13900000000");
        screen.findViewById(R.id.next_setp_layout).performClick();
        LoginActivityTest.waitFor(() -> screen.isFinishing());

        assertEquals("王五", UserInfoManager.getInstance().getCurrentName());
        // Nothing pending means the saved info has already been reported.
        assertEquals(false, UserInfoManager.getInstance().hasPendingHabit());

        // A new number is saved; the phone field's drop-down then offers the earlier one, named from
        // the phone's contacts.
        CommonInfoActivity next = openFromPersonalInfo();
        ((EditText) next.findViewById(R.id.common_info_phone)).setText("13700000000");
        next.findViewById(R.id.next_setp_layout).performClick();
        LoginActivityTest.waitFor(() -> next.isFinishing());
        CommonInfoActivity again = openFromPersonalInfo();
        // The history names come from the contacts lookup, which finishes in the background, so
        // the test waits until the earlier number has a result.
        LoginActivityTest.waitFor(() -> HistoryHabitHelper.getInstance().getLookupResults() != null
                && HistoryHabitHelper.getInstance().getLookupResults().containsKey("13900000000"));
        again.findViewById(R.id.common_info_phone).performClick();
        // The phone field's click shows the history as a PopupWindow, and the application shadow
        // gives back the latest one.
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) history.getContentView().findViewById(R.id.listview_history);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13900000000", ((TextView) row.findViewById(R.id.history_item_text)).getText().toString());
        assertEquals("王五", ((TextView) row.findViewById(R.id.history_item_name)).getText().toString());

        // Another user (by SMS code) gets none of it: once the background service's habit query after
        // the login is answered and its saving done (all four TaskRunner threads then free), 常用信息 is empty.
        Robolectric.buildService(PlugService.class).create();
        final boolean[] asked = {false, false};
        // asked[1] becomes true only for a habit-query request that finishes after the login
        // succeeded, and |= keeps it true once set.
        RequestManager.getQueue().addRequestFinishedListener(r -> asked[1] |= asked[0] && r.getUrl().startsWith(TaskRunner.GET_USER_HABIT_URL));
        AccountManager.getInstance().loginByCaptcha(again, "15011223344", AccountRoutes.code("15011223344"), new LoginCallback() {
            public void onSuccess() { asked[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> asked[0] && asked[1]);
        // Each task counts down and then waits for all four. So all four can only get past await
        // when four TaskRunner threads are running them at once, which means the earlier work on
        // those threads is done.
        CountDownLatch free = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            TaskRunner.execute(() -> { free.countDown(); try { free.await(); } catch (InterruptedException e) { } });
        }
        free.await();
        // A fresh screen with an empty name field shows that the new user did not inherit the
        // earlier info.
        assertEquals("", ((EditText) openFromPersonalInfo().findViewById(R.id.common_info_name)).getText().toString());
    }
}
