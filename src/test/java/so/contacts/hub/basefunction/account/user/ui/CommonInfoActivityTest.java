package so.contacts.hub.basefunction.account.user.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoActivityTest {

    @Test
    public void savedInfoBecomesTheUsersCurrentHabitsAndIsReported() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        final boolean[] in = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().loginByPassword(host, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> in[0]);

        CommonInfoActivity screen = Robolectric.buildActivity(CommonInfoActivity.class).setup().get();
        LoginActivityTest.waitFor(() -> screen.nameClickListener != null);
        ((EditText) screen.findViewById(R.id.common_info_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.common_info_phone)).setText("13900000000");
        screen.findViewById(R.id.next_setp_layout).performClick();
        LoginActivityTest.waitFor(() -> screen.isFinishing());

        assertEquals("王五", UserInfoManager.getInstance().getCurrentName());
        assertEquals(false, UserInfoManager.getInstance().hasPendingHabit());
    }
}
