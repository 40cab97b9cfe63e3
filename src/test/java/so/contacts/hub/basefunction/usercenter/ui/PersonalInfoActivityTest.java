/*
 * Walks one account through the user centre. PersonalInfoActivity is opened from
 * AccountManager2.showUserCenter; the test edits gender, region, birthday and avatar, sets a
 * password, logs out and logs back in. DevServer, AccountRoutes and QiniuRoutes hold what the
 * server and image host received. The test therefore checks the server's profile after each pause,
 * which is when the screen uploads. The host activity from LoginActivityTest.logIn serves every
 * login and every launch, and a second number logged in by SMS code at the end checks that the
 * first account's profile does not carry over.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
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
import devserver.QiniuRoutes;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.storage.db.UserInfoStore;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void theUserCenterShowsTheAccountSetsGenderAndLogsOut() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        YellowPageMainActivityTest.home();
        Activity host = LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());

        AccountManager2.getInstance().showUserCenter(host);
        Intent sent = shadowOf(host).getNextStartedActivity();
        // The user centre is opened by an implicit action; resolving it through the package
        // manager shows the manifest maps that action to PersonalInfoActivity.
        assertEquals("dratavia.android.action.PersonalInfo", sent.getAction());
        assertEquals(PersonalInfoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(sent, 0).activityInfo.name);
        // The controller is kept so pause and resume can be driven later; those lifecycle calls
        // are what push edits to the server.
        org.robolectric.android.controller.ActivityController<PersonalInfoActivity> opened =
                Robolectric.buildActivity(PersonalInfoActivity.class, sent).setup();
        PersonalInfoActivity screen = opened.get();
        // The phone shown is the account number logIn used, unformatted here, unlike the spaced
        // form the set-password screen gets.
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.person_setting_phone)).getText().toString());
        // No profile saved yet: the region of the app's city, gender secret, the default birthday.
        assertTrue(((TextView) screen.findViewById(R.id.person_setting_address_setting)).getText().toString().contains("  "));
        assertEquals(screen.getString(R.string.secret), ((TextView) screen.findViewById(R.id.person_setting_gender_setting)).getText().toString());
        assertEquals("1991-1-1", ((TextView) screen.findViewById(R.id.person_setting_birthday_setting)).getText().toString());

        screen.findViewById(R.id.person_setting_gender).performClick();
        // The gender choice is a list in a CommonDialog; item 1 shows as female on screen and
        // arrives as gender "1" in the server profile checked later.
        ListView genders = ((CommonDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(genders).performItemClick(1);
        assertEquals(screen.getString(R.string.female),
                ((TextView) screen.findViewById(R.id.person_setting_gender_setting)).getText().toString());

        // Region and birthday from their wheels.
        screen.findViewById(R.id.person_setting_address).performClick();
        // The province wheel field is set directly on the activity; index 6 is the province the
        // assertion reads back together with its first city.
        screen.provinceWheel.setCurrentItem(6);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        assertEquals("浙江  杭州", ((TextView) screen.findViewById(R.id.person_setting_address_setting)).getText().toString());
        screen.findViewById(R.id.person_setting_birthday).performClick();
        // Year index 90, month index 2 and day index 6 produce currentYear minus 10, then 3, then
        // 7: the year wheel starts 100 years back, and months and days are one more than their
        // index.
        screen.yearWheel.setCurrentItem(90);
        screen.monthWheel.setCurrentItem(2);
        screen.dayWheel.setCurrentItem(6);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        String birthday = (screen.currentYear - 10) + "-3-7";
        assertEquals(birthday, ((TextView) screen.findViewById(R.id.person_setting_birthday_setting)).getText().toString());
        // Pausing the screen sends the edited profile; waitFor polls AccountRoutes until a profile
        // exists for the current token.
        opened.pause().resume();
        LoginActivityTest.waitFor(() -> AccountRoutes.profile(AccountManager2.getInstance().getToken()) != null);
        assertEquals("1", AccountRoutes.profile(AccountManager2.getInstance().getToken()).get("gender").getAsString());

        // A new avatar from the album, cropped, goes to the image host (Qiniu stand-in); its url goes
        // to the server with the basic info when the screen pauses.
        screen.findViewById(R.id.person_setting_head_view).performClick();
        // Item 1 of the avatar dialog is the album choice, as the ACTION_PICK check shows.
        shadowOf(((CommonDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album result is a media content uri; the screen answers by starting the system crop
        // action.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs, so the test itself writes a 500x500 JPEG to headImageUri, the file the
        // crop is meant to fill, before returning RESULT_OK with no data.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(screen.headImageUri.getPath())) {
            android.graphics.Bitmap.createBitmap(500, 500, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is done once the image host holds one key and avatarUrl equals the host's url
        // prefix joined with that key.
        LoginActivityTest.waitFor(() -> QiniuRoutes.keys().size() == 1
                && ("http://img.example/" + QiniuRoutes.keys().get(0)).equals(screen.avatarUrl));
        assertEquals((byte) 0xFF, QiniuRoutes.file(QiniuRoutes.keys().get(0))[0]); // the cropped JPEG
        // A second pause sends the basic info again, now with head_pic; the wait compares it with
        // avatarUrl.
        opened.pause().resume();
        LoginActivityTest.waitFor(() -> screen.avatarUrl.equals(AccountRoutes.profile(AccountManager2.getInstance().getToken()).get("head_pic").getAsString()));
        com.google.gson.JsonObject uploaded = AccountRoutes.profile(AccountManager2.getInstance().getToken());
        assertEquals("浙江  杭州", uploaded.get("region").getAsString());
        assertEquals("1", uploaded.get("gender").getAsString());
        assertEquals(birthday, uploaded.get("birthday").getAsString());
        assertEquals(screen.avatarUrl, uploaded.get("head_pic").getAsString());

        // A tap on the 设置密码 row's label.
        View row = screen.findViewById(R.id.layout_password_setting);
        // Down and up 50 ms apart, a quarter across and halfway down the row; idling the main
        // looper lets any posted click run before the started intent is read.
        long t = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() / 4f, row.getHeight() / 2f, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getWidth() / 4f, row.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent setPassword = shadowOf(screen).getNextStartedActivity();
        // show_type 1 and the phone grouped 3-4-4 are the extras the set-password screen is
        // started with, and the screen shows that grouping unchanged.
        assertEquals(1, setPassword.getIntExtra("show_type", 0));
        assertEquals("138 0000 0000", setPassword.getStringExtra("show_phone"));
        assertEquals(so.contacts.hub.basefunction.account.ui.SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        // The set-password screen: the account's phone is fixed; a code from the SMS and a new password.
        Activity pwd = Robolectric.buildActivity(
                so.contacts.hub.basefunction.account.ui.SetPasswordActivity.class, setPassword).setup().get();
        assertEquals("138 0000 0000", ((TextView) pwd.findViewById(R.id.modify_pwd_phone)).getText().toString());
        // Sending the code makes AccountRoutes issue one for the number, which code() then returns
        // for the form.
        pwd.findViewById(R.id.modify_pwd_send_code).performClick();
        ((TextView) pwd.findViewById(R.id.modify_pwd_code)).setText(AccountRoutes.code("13800000000"));
        ((TextView) pwd.findViewById(R.id.modify_pwd_password)).setText("abc1234");
        pwd.findViewById(R.id.modify_pwd_submit).performClick();
        // Submit finishes the screen once the server accepts; the toast reuses the bind-success
        // string.
        LoginActivityTest.waitFor(() -> pwd.isFinishing());
        assertEquals(pwd.getString(R.string.cube_core_com_bind_success), ShadowToast.getTextOfLatestToast());
        // A one-element array lets the anonymous callback flag success to the polling lambdas,
        // which can only capture effectively final locals.
        final boolean[] in = {false};
        LoginCallback done = new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        };
        // Logging in with the new password shows the server stored it.
        AccountManager.getInstance().loginByPassword(host, "13800000000", "abc1234", done);
        LoginActivityTest.waitFor(() -> in[0]);

        screen.findViewById(R.id.logout_layout).performClick();
        // Logout asks for confirmation; OK both logs out and closes the user centre.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());

        // Back again, the user sees the profile the server kept.
        in[0] = false;
        AccountManager.getInstance().loginByPassword(host, "13800000000", "abc1234", done);
        // Also waiting for gender 1 in UserInfoStore ensures the login has pulled the server
        // profile before the user centre is built.
        LoginActivityTest.waitFor(() -> in[0] && new UserInfoStore().getUserInfo().getGender() == 1);
        AccountManager2.getInstance().showUserCenter(host);
        // A fresh screen must show region, birthday, gender and avatar as the server kept them,
        // not from the closed screen's fields.
        PersonalInfoActivity back = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.female), ((TextView) back.findViewById(R.id.person_setting_gender_setting)).getText().toString());
        assertEquals("浙江  杭州", ((TextView) back.findViewById(R.id.person_setting_address_setting)).getText().toString());
        assertEquals(birthday, ((TextView) back.findViewById(R.id.person_setting_birthday_setting)).getText().toString());
        assertEquals(screen.avatarUrl, back.avatarUrl);
        // The avatar is expected to load from the stored url.
        LoginActivityTest.waitFor(() -> YellowPageSplashActivityTest.pictured(back.findViewById(R.id.person_setting_head)));
        back.findViewById(R.id.logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();

        // The next user (by SMS code) sees none of the profile stored on this phone before.
        in[0] = false;
        // A different number logged in by SMS code; the wait also needs gender -1 in
        // UserInfoStore, the value the screen shows as secret, so nothing from the previous
        // account was kept.
        AccountManager.getInstance().loginByCaptcha(host, "15011223344", AccountRoutes.code("15011223344"), done);
        LoginActivityTest.waitFor(() -> in[0] && new UserInfoStore().getUserInfo().getGender() == -1);
        AccountManager2.getInstance().showUserCenter(host);
        PersonalInfoActivity next = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(next.getString(R.string.secret), ((TextView) next.findViewById(R.id.person_setting_gender_setting)).getText().toString());
        assertEquals("1991-1-1", ((TextView) next.findViewById(R.id.person_setting_birthday_setting)).getText().toString());
    }
}
