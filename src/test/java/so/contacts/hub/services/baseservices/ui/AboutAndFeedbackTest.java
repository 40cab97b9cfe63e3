/*
 * Covers the about screen, user feedback and the customer-service page, the last two against the
 * DevServer. The about screen shows the version, reveals the channel in a toast only on the fifth
 * tap, checks for updates and opens feedback. Feedback refuses an empty text. Once the user is
 * logged in and has picked a screenshot, it hands the feedback and the image path to a started
 * service and closes. The customer-service page lists the common problems fetched beforehand and
 * opens one problem's detail.
 */
package so.contacts.hub.services.baseservices.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.manager.CommonProblemManager;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.bean.YellowParams;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    @Test
    public void aboutShowsTheVersionTheChannelOnTheFifthTapAndOpensFeedback() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.app_version_code);
        // Formatting current_version_code with an empty argument yields the fixed prefix that the
        // version text must begin with.
        assertTrue(version.getText().toString().startsWith(about.getString(R.string.current_version_code, "")));
        // Four taps show no toast; the toast appears only on the fifth.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("ChannelNo: official", ShadowToast.getTextOfLatestToast());

        shadowOf(about).setIsTaskRoot(false); // opened from the Mine tab, above the main screen
        about.findViewById(R.id.examine_version).performClick();
        // The update check answers asynchronously. The loop idles the main looper 100 ms at a
        // time, for up to 100 rounds, until the no-new-version toast shows.
        for (int i = 0; i < 100 && !about.getString(R.string.dratavia_vupdate_check_no_new_version)
                .equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // An interrupt only cuts a sleep short; the loop condition still decides when to stop.
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        assertEquals(about.getString(R.string.dratavia_vupdate_check_no_new_version), ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.help_button).performClick();
        Intent feedback = shadowOf(about).getNextStartedActivity();
        assertEquals(YellowPageUserFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen's title arrives through the YellowParams extra.
        assertEquals(about.getString(R.string.cntacts_feedback),
                ((YellowParams) feedback.getSerializableExtra("TargetIntentParams")).getTitle());
    }

    @Test
    public void feedbackNeedsItsTextAndIsSentByTheServiceOnceLoggedIn() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        YellowPageUserFeedbackActivity page = Robolectric.buildActivity(YellowPageUserFeedbackActivity.class).setup().get();
        // Submitting with no text toasts the must-input message and sends nothing.
        page.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals(page.getString(R.string.tx_must_input_feedback), ShadowToast.getTextOfLatestToast());

        logIn(page);
        assertTrue(AccountManager2.getInstance().isLoggedIn());

        ((EditText) page.findViewById(R.id.feedback_opinion_edit)).setText("地图打不开");
        ((EditText) page.findViewById(R.id.feedback_contact_edit)).setText("13800000000");
        // A real PNG on disk gives the picker result a file URI the page can read.
        File shot = new File(page.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        page.findViewById(R.id.feedback_screenshot_img).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the picker's result back as if the user had chosen the file.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        page.findViewById(R.id.feedback_submit_btn).performClick();
        // The feedback is handed to a started service, with the screenshot's path as the path
        // extra, and then the page finishes.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(sent.getSerializableExtra("feedback"));
        assertEquals(shot.getPath(), sent.getStringExtra("path"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void customerServiceListsTheCommonProblemsAndOpensOneWithItsAnswer() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // the services page fetches the problems on its data thread as it opens
        Thread fetch = new Thread(() -> CommonProblemManager.getInstance().updateCommonProblems(RuntimeEnvironment.getApplication()));
        fetch.start();
        // Polls for up to 200 rounds, idling the main looper so anything the fetch posts can run,
        // until the thread ends.
        for (int i = 0; i < 200 && fetch.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            fetch.join(30);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(CustomerServAndFeedBackActivity.class.getName());
        // Starts the page from the bare activity, and the test then builds the page from the
        // intent that was started.
        ServiceNavigator.doClickActionWithFlags(from, action);
        CustomerServAndFeedBackActivity service = Robolectric.buildActivity(CustomerServAndFeedBackActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) service.findViewById(R.id.list_common_problem);
        // The list only gets its adapter after the stored problems have loaded.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Five rows show at first, and show-all expands the list to all six.
        assertEquals(5, list.getAdapter().getCount());
        service.findViewById(R.id.tv_show_all_api).performClick();
        assertEquals(6, list.getAdapter().getCount());

        // Position 1 opens the second problem; the click handler needs no row view here.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(service).getNextStartedActivity();
        CommonProblemDetailActivity detail = Robolectric.buildActivity(CommonProblemDetailActivity.class, next).setup().get();
        assertEquals("优惠券怎么使用？", ((TextView) detail.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("下单付款时选择可用的优惠券即可抵扣。", ((TextView) detail.findViewById(R.id.tv_answer)).getText().toString());
        // 电话客服 dials the bundled number until the start-up config brings one
        service.findViewById(R.id.btn_chat_now).performClick();
        assertEquals("tel:4008001234", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
