package so.contacts.hub.services.baseservices.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;
import so.contacts.hub.services.baseservices.bean.YellowParams;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    @Test
    public void aboutShowsTheVersionTheChannelOnTheFifthTapAndOpensFeedback() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.app_version_code);
        assertTrue(version.getText().toString().startsWith(about.getString(R.string.current_version_code, "")));
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ChannelNo: "));

        about.findViewById(R.id.help_button).performClick();
        Intent feedback = shadowOf(about).getNextStartedActivity();
        assertEquals(YellowPageUserFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(about.getString(R.string.cntacts_feedback),
                ((YellowParams) feedback.getSerializableExtra("TargetIntentParams")).getTitle());
    }

    @Test
    public void feedbackNeedsItsTextAndIsSentByTheServiceOnceLoggedIn() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        YellowPageUserFeedbackActivity page = Robolectric.buildActivity(YellowPageUserFeedbackActivity.class).setup().get();
        page.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals(page.getString(R.string.tx_must_input_feedback), ShadowToast.getTextOfLatestToast());

        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword(page, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFail(int code, String detail) { done[0] = true; }
            public void onCancel() { done[0] = true; }
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(AccountManager2.getInstance().isLoggedIn());

        ((EditText) page.findViewById(R.id.feedback_opinion_edit)).setText("地图打不开");
        ((EditText) page.findViewById(R.id.feedback_contact_edit)).setText("13800000000");
        page.findViewById(R.id.feedback_submit_btn).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(sent.getSerializableExtra("feedback"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aProblemDetailShowsTheQuestionAndItsAnswer() {
        CommonProblem problem = new CommonProblem();
        problem.setProblem("如何退款？");
        problem.setAnswer("在订单详情中申请退款。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProblemDetailActivity.class)
                .putExtra("common_problem", problem);
        CommonProblemDetailActivity detail = Robolectric.buildActivity(CommonProblemDetailActivity.class, intent).setup().get();
        assertEquals("如何退款？", ((TextView) detail.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("在订单详情中申请退款。", ((TextView) detail.findViewById(R.id.tv_answer)).getText().toString());
    }
}
