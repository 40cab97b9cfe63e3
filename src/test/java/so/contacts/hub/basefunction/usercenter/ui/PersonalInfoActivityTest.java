package so.contacts.hub.basefunction.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void theUserCenterShowsTheAccountSetsGenderAndLogsOut() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        final boolean[] in = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().loginByPassword(host, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> in[0]);

        AccountManager2.getInstance().showUserCenter(host);
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals("dratavia.android.action.PersonalInfo", sent.getAction());
        assertEquals(PersonalInfoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(sent, 0).activityInfo.name);
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, sent).setup().get();
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.person_setting_phone)).getText().toString());

        screen.findViewById(R.id.person_setting_gender).performClick();
        ListView genders = ((CommonDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(genders).performItemClick(1);
        assertEquals(screen.getString(R.string.female),
                ((TextView) screen.findViewById(R.id.person_setting_gender_setting)).getText().toString());

        screen.findViewById(R.id.person_setting_logout_login).performClick();
        Intent setPassword = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, setPassword.getIntExtra("show_type", 0));
        assertEquals("138 0000 0000", setPassword.getStringExtra("show_phone"));

        screen.findViewById(R.id.logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
    }
}
