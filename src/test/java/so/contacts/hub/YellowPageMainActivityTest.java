/*
 * Tests how YellowPageMainActivity handles a refused permission request and the tab list fetched
 * from the server. The public home helpers set up the activity and block through
 * LoginActivityTest.waitFor until five tab views, five fragments and the contents view exist, so
 * other tests can reuse them. One test taps the fifth tab and checks the visible H5Fragment's URL
 * argument and its laid-out container. Another reopens the screen with create only and waits for
 * the fourth tab's remind view to show.
 */
package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.basefunction.h5.ui.H5Fragment;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.permission.PermissionUtils;

/** The home screen: its permission requests, and the server's tab list with an H5 page. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageMainActivityTest {

    @Test
    public void refusedPermissionsAreNamedAndTheDialogOpensTheAppSettings() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        // The user refuses the first request (code 100: all the groups).
        int[] refused = new int[PermissionUtils.ALL.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(100, PermissionUtils.ALL, refused);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString();
        // The message must list the refused groups joined by commas; passing it to assertTrue
        // shows the real text on failure.
        assertTrue(message, message.contains("位置,电话,存储"));
        // The dialog's cancel button is the one expected to open the app's details settings
        // screen.
        dialog.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Opens the home screen and waits for the server's tab list: the bundled four and an H5 page. */
    public static YellowPageMainActivity home() throws Exception {
        return home(Robolectric.buildActivity(YellowPageMainActivity.class));
    }

    /**
     * Takes a controller built by the caller, for example with its own intent; setup runs create,
     * start and resume before the wait.
     */
    public static YellowPageMainActivity home(ActivityController<YellowPageMainActivity> controller) throws Exception {
        YellowPageMainActivity main = controller.setup().get();
        // Looked up once and then polled by the lambda, so the tabs must be added to this same
        // LinearLayout for the count to reach 5.
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        // Five tabs, whose pages replaced the bundled tabs' ones.
        LoginActivityTest.waitFor(() -> tabs.getChildCount() == 5 && main.getSupportFragmentManager().getFragments().size() == 5
                && main.findViewById(R.id.contents) != null);
        return main;
    }

    @Test
    public void theServersTabListAddsAnH5TabThatOpensItsPage() throws Exception {
        YellowPageMainActivity main = home();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        StringBuilder shown = new StringBuilder();
        YellowPageSplashActivityTest.texts(tabs, shown);
        // texts prefixes every shown, non-empty TextView with a space, hence the space before the
        // first label.
        assertEquals(" 首页 分类 会员卡 我的 活动", shown.toString());
        // Index 4 is the fifth tab, the H5 one that the server's list adds.
        tabs.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        H5Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last visible H5Fragment; if none is visible, page stays null and the next
            // line throws NullPointerException.
            page = f instanceof H5Fragment && f.isVisible() ? (H5Fragment) f : page;
        }
        assertEquals("http://activity.vendor.example/h5/weekly.html", page.getArguments().getString("fragment_url_key"));
        // A positive height shows the page's container was measured and laid out, not only
        // created.
        assertTrue(page.getView().findViewById(R.id.container).getHeight() > 0);
    }

    @Test
    public void reopenedAfterTheVipTabWasSeenTheServersAnswerCanComeBeforeThePages() throws Exception {
        ((LinearLayout) home().findViewById(R.id.dratavia_main_tab)).getChildAt(2).performClick();
        // Opened again; the answer (no newer tabs) clears the seen VIP dot and shows the Mine tab's, pages not laid out yet.
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).create().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        // Index 3 is the fourth tab; the test waits for its remind view to become visible.
        LoginActivityTest.waitFor(() -> tabs.getChildAt(3).findViewById(R.id.home_tab_remind).getVisibility() == View.VISIBLE);
    }
}
