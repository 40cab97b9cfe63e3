package so.contacts.hub.basefunction.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.services.baseservices.bean.UserFeedbackBean;

/** The feedback service uploads what the feedback screen hands it; an empty text is refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackIntentServiceTest {

    private String send(String content) throws Exception {
        UserFeedbackBean feedback = new UserFeedbackBean();
        feedback.setContent(content);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFeedbackIntentService.class)
                .putExtra("feedback", feedback);
        final MyFeedbackIntentService service = Robolectric.buildService(MyFeedbackIntentService.class, intent).create().get();
        Thread worker = new Thread(new Runnable() {
            public void run() {
                service.onHandleIntent(intent);
            }
        });
        worker.start();
        while (worker.isAlive()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            worker.join(50);
        }
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsUploadedAndAnEmptyOneRefused() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_success_tips), send("地图打不开"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_error_tips), send(" "));
    }
}
