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
import org.robolectric.shadows.ShadowToast;

import devserver.AccountRoutes;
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
        org.robolectric.android.controller.ActivityController<PersonalInfoActivity> opened =
                Robolectric.buildActivity(PersonalInfoActivity.class, sent).setup();
        PersonalInfoActivity screen = opened.get();
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.person_setting_phone)).getText().toString());

        screen.findViewById(R.id.person_setting_gender).performClick();
        ListView genders = ((CommonDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(genders).performItemClick(1);
        assertEquals(screen.getString(R.string.female),
                ((TextView) screen.findViewById(R.id.person_setting_gender_setting)).getText().toString());

        // Region and birthday from their wheels.
        screen.findViewById(R.id.person_setting_address).performClick();
        screen.provinceWheel.setCurrentItem(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        assertEquals("广东  广州", ((TextView) screen.findViewById(R.id.person_setting_address_setting)).getText().toString());
        screen.findViewById(R.id.person_setting_birthday).performClick();
        screen.yearWheel.setCurrentItem(90);
        screen.monthWheel.setCurrentItem(2);
        screen.dayWheel.setCurrentItem(6);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        String birthday = (screen.currentYear - 10) + "-3-7";
        assertEquals(birthday, ((TextView) screen.findViewById(R.id.person_setting_birthday_setting)).getText().toString());

        // A new avatar from the album, cropped; the image host can't be reached here, so its upload
        // fails, and the basic info goes to the server when the screen pauses.
        screen.findViewById(R.id.person_setting_head_view).performClick();
        shadowOf(((CommonDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(screen.headImageUri.getPath())) {
            android.graphics.Bitmap.createBitmap(500, 500, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        LoginActivityTest.waitFor(() -> screen.getString(R.string.upload_avatar_failed).equals(ShadowToast.getTextOfLatestToast()));
        opened.pause().resume();
        LoginActivityTest.waitFor(() -> AccountRoutes.profile(AccountManager2.getInstance().getToken()) != null);
        com.google.gson.JsonObject uploaded = AccountRoutes.profile(AccountManager2.getInstance().getToken());
        assertEquals("广东  广州", uploaded.get("region").getAsString());
        assertEquals("1", uploaded.get("gender").getAsString());
        assertEquals(birthday, uploaded.get("birthday").getAsString());

        screen.findViewById(R.id.person_setting_logout_login).performClick();
        Intent setPassword = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, setPassword.getIntExtra("show_type", 0));
        assertEquals("138 0000 0000", setPassword.getStringExtra("show_phone"));
        // That screen is the SMS-code one: the code is filled in from an SMS naming the app.
        Activity codeScreen = Robolectric.buildActivity(
                so.contacts.hub.basefunction.account.ui.LoginByCaptureActivity.class, setPassword).setup().get();
        LoginActivityTest.type((android.widget.EditText) codeScreen.findViewById(R.id.account_login_by_sms_input), "13800000000");
        codeScreen.findViewById(R.id.account_login_by_sms_get_sms).performClick();
        codeScreen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {
                LoginActivityTest.smsPdu("10690000", codeScreen.getString(R.string.app_name)
                + codeScreen.getString(R.string.account_sms_code_token) + AccountRoutes.code("13800000000"))}));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(AccountRoutes.code("13800000000"),
                ((TextView) codeScreen.findViewById(R.id.account_sms_login_password)).getText().toString());

        screen.findViewById(R.id.logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
    }
}
