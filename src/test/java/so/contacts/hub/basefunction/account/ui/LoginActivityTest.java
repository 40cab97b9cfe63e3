/*
 * Drives the login screen through Robolectric against the DevServer. Before each test,
 * AccountManager2 is asked to log in from a bare host activity, and openStartedScreen builds the
 * LoginActivity from the intent that request started. The tests then work its password or captcha
 * form. The caller's callback writes 1, 2 or 3 into result for success, failure or cancel, so a
 * test can check what the caller was told once the screen closes. The public static helpers are
 * shared with the other account and user-center tests: typing, polling the main looper, resetting
 * the request queue, logging in by password or by code, and building SMS PDUs.
 */
package so.contacts.hub.basefunction.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The last outcome the login callback reported. It is a one-element array so the anonymous
     * callback can write to it. The value stays 0 until some answer arrives.
     */
    private final int[] result = {0};
    private Activity host;

    @Before
    public void openLoginThroughTheAccountApi() {
        // The server has to be running before the screens send any request.
        DevServer.start(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // This call only starts an activity on host. The login screen itself is built later from
        // that intent, in openStartedScreen.
        AccountManager2.getInstance().login(host, new LoginCallback() {
            public void onSuccess() { result[0] = 1; }
            public void onFail(int code, String detail) { result[0] = 2; }
            public void onCancel() { result[0] = 3; }
        });
    }

    /**
     * Consumes the intent the setup login request started and checks its action. It then builds
     * and sets up the screen from that intent.
     */
    private ActivityController<LoginActivity> openStartedScreen() {
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals("dratavia.android.action.login", sent.getAction());
        // The intent names only an action, so resolving it through the package manager checks that
        // the manifest maps that action to LoginActivity.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(sent, 0).activityInfo.name);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, sent).setup();
        shadowOf(Looper.getMainLooper()).idle(); // lays out the pager, which adds both forms
        return controller;
    }

    /**
     * Appends one character at a time so text watchers see each keystroke. For example, typing
     * "13800000000" into the phone field leaves "138 0000 0000".
     */
    public static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the main looper by 100 ms, then sleeps 50 ms of real time so that
        // background request threads can deliver. The loop gives up after 400 rounds: about 40 s
        // of looper time and 20 s of wall time.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks done once more so that a timeout fails with "timed out" instead of returning
        // quietly.
        assertTrue("timed out", done.call());
    }

    /**
     * Gives the test a fresh request queue: an answer still out when the last test ended is dropped with its
     * looper, so that request never finishes and the shared queue would hold every later one to its address.
     */
    public static void freshQueue() throws Exception {
        java.lang.reflect.Field queue = so.contacts.hub.basefunction.net2.RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        // queue is a static field, so both the target object and the new value passed to set are
        // null.
        queue.set(null, null);
    }

    /** Logs the stand-in server's user in by password from the screen (on a fresh request queue), waits until it is in, and returns the screen. */
    public static Activity logIn(Activity from) throws Exception {
        // Resets the queue before sending, so a request stranded by an earlier test cannot hold up
        // this one.
        freshQueue();
        final boolean[] in = {false};
        // Only onSuccess sets the flag. A refused login therefore surfaces as the waitFor timeout,
        // not as an exception.
        AccountManager.getInstance().loginByPassword(from, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        waitFor(() -> in[0]);
        return from;
    }

    /** Logs another user in by the SMS code sent to the phone, and waits until they are in. */
    public static void logInByCode(Activity from, String phone) throws Exception {
        final boolean[] in = {false};
        // Uses AccountRoutes.code(phone) as the captcha. Unlike logIn, this helper keeps the
        // current request queue.
        AccountManager.getInstance().loginByCaptcha(from, phone, AccountRoutes.code(phone), new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        waitFor(() -> in[0]);
    }

    @Test
    public void passwordLoginChecksTheFormThenLogsInAndAnswersTheCaller() throws Exception {
        ActivityController<LoginActivity> controller = openStartedScreen();
        LoginActivity screen = controller.get();
        View form = screen.passwordFragment.getView();
        EditText phone = (EditText) form.findViewById(R.id.login_password_phone);
        EditText password = (EditText) form.findViewById(R.id.login_password_input);
        type(phone, "13800000000");
        // The phone field groups the digits 3-4-4 as they are typed.
        assertEquals("138 0000 0000", phone.getText().toString());
        type(password, "123");
        // The three-character password "123" still enables submit. The click on the next line is
        // then refused with the form-error toast.
        assertTrue(form.findViewById(R.id.login_submit).isEnabled());
        form.findViewById(R.id.login_submit).performClick();
        assertEquals(screen.getString(R.string.login_password_form_error), ShadowToast.getTextOfLatestToast());

        // Appending makes the password "123456", the same one logIn uses, so this submit reaches
        // the server and succeeds.
        type(password, "456");
        form.findViewById(R.id.login_submit).performClick();
        waitFor(() -> screen.isFinishing());
        // The screen is run through pause, stop and destroy before the caller's result and the
        // login state are checked.
        controller.pause().stop().destroy();
        assertEquals(1, result[0]);
        assertTrue(AccountManager2.getInstance().isLoggedIn());
    }

    @Test
    public void captchaLoginFillsTheCodeFromTheSms() throws Exception {
        ActivityController<LoginActivity> controller = openStartedScreen();
        LoginActivity screen = controller.get();
        // Selects the captcha tab; the captcha fragment's form is read next.
        screen.findViewById(R.id.login_tab_captcha_layout).performClick();
        View form = screen.captchaFragment.getView();
        type((EditText) form.findViewById(R.id.login_captcha_phone), "13900000000");
        assertTrue(form.findViewById(R.id.login_captcha_send).isEnabled());
        form.findViewById(R.id.login_captcha_send).performClick();
        // The send button disables itself as soon as it is clicked, before the server has
        // answered.
        assertFalse(form.findViewById(R.id.login_captcha_send).isEnabled());
        // phoneNumber stays null until the send request answers. It is also the sender number the
        // SMS below is built with.
        waitFor(() -> screen.captchaFragment.phoneNumber != null);
        assertEquals(screen.getString(R.string.login_captcha_resend, 29),
                ((android.widget.TextView) form.findViewById(R.id.login_captcha_send)).getText().toString());

        // The code comes in an SMS from the number the server sent it from.
        assertEquals(null, screen.captchaFragment.extractCode("订单号 123456"));
        // Delivers one PDU from phoneNumber whose body puts the code between a prefix and a
        // suffix. The extractCode check above shows that six digits after a different label are
        // not taken as a code.
        screen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[] {smsPdu(screen.captchaFragment.phoneNumber, "验证码" + AccountRoutes.code("13900000000") + "，请勿泄露")}));
        // Idling runs the broadcast receiver, so the code is in the input before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountRoutes.code("13900000000"),
                ((EditText) form.findViewById(R.id.login_captcha_input)).getText().toString());
        form.findViewById(R.id.login_submit).performClick();
        waitFor(() -> screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, result[0]);
    }

    /** An SMS-DELIVER PDU (no SMSC, UCS-2 body) as the radio hands it on. */
    public static byte[] smsPdu(String from, String body) throws Exception {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // The third byte is the sender's digit count, not its byte count. For example,
        // "13900000000" gives 11.
        pdu.write(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});
        // An odd digit count is padded with "F" so the digits pair up evenly. For example,
        // "13900000000" becomes "13900000000F".
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped and read as hex. "13900000000F" gives
            // 0x31, 0x09, 0x00, 0x00, 0x00, 0xF0. Any digit that is not hex, such as "+", throws
            // NumberFormatException.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        byte[] text = body.getBytes("UTF-16BE");
        // The last byte here is the body's length in bytes, cast to one byte. At two bytes per
        // character, a body longer than 127 characters does not fit.
        pdu.write(new byte[] {0, 8, 0x62, 0x21, 0x51, 0x21, 0x43, 0, 0, (byte) text.length});
        pdu.write(text);
        return pdu.toByteArray();
    }

    @Test
    public void aVoiceCodeIsRequestedAndCountedDown() throws Exception {
        LoginActivity screen = openStartedScreen().get();
        screen.findViewById(R.id.login_tab_captcha_layout).performClick();
        View form = screen.captchaFragment.getView();
        type((EditText) form.findViewById(R.id.login_captcha_phone), "13900000000");
        form.findViewById(R.id.login_captcha_voice).performClick();
        assertFalse(form.findViewById(R.id.login_captcha_voice).isEnabled());
        // Two seconds of looper time are expected to take the voice countdown label to 28.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(screen.getString(R.string.login_voice_countdown, 28),
                ((android.widget.TextView) form.findViewById(R.id.login_captcha_countdown)).getText().toString());
        // Another 30 s runs the countdown out, and the voice button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(form.findViewById(R.id.login_captcha_voice).isEnabled());
    }

    @Test
    public void closingTheScreenCancelsTheLogin() {
        ActivityController<LoginActivity> controller = openStartedScreen();
        // The close button finishes the screen at once. After destroy, the caller's callback has
        // received onCancel, which is 3.
        controller.get().findViewById(R.id.login_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(3, result[0]);
    }

    @Test
    public void weChatLoginIsOfferedOnlyWithWeChatInstalled() {
        LoginActivity screen = openStartedScreen().get();
        // Both forms hide the WeChat group here, and calling loginWithWx directly shows the
        // not-installed toast.
        assertEquals(View.GONE, screen.passwordFragment.getView().findViewById(R.id.login_wx_group).getVisibility());
        assertEquals(View.GONE, screen.captchaFragment.getView().findViewById(R.id.login_wx_group).getVisibility());
        screen.loginWithWx();
        assertEquals(screen.getString(R.string.login_wx_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
