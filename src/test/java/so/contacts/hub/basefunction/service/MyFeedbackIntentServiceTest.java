/*
 * Drives the feedback intent service twice, once with text and a PNG photo and once with blank
 * text and no photo, and reads the toast each run ends with. send() calls onHandleIntent on its
 * own thread, as an IntentService worker would. Meanwhile the test thread pumps the main looper so
 * toasts posted from the worker get shown. QiniuRoutes records what the image host received.
 */
package so.contacts.hub.basefunction.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import devserver.QiniuRoutes;
import so.contacts.hub.R;
import so.contacts.hub.services.baseservices.bean.UserFeedbackBean;

/** The feedback service uploads what the feedback screen hands it, its photo to the image host; an empty text is refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackIntentServiceTest {

    /**
     * Returns the latest toast text once the worker has ended and a new toast has appeared, or
     * after 400 rounds with a 50 ms sleep each, about 20 seconds of real time.
     */
    private String send(String content, String photo) throws Exception {
        UserFeedbackBean feedback = new UserFeedbackBean();
        feedback.setContent(content);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFeedbackIntentService.class)
                .putExtra("feedback", feedback).putExtra("path", photo);
        final MyFeedbackIntentService service = Robolectric.buildService(MyFeedbackIntentService.class, intent).create().get();
        Thread worker = new Thread(new Runnable() {
            public void run() {
                service.onHandleIntent(intent);
            }
        });
        // The count taken before start is the baseline, so a toast left from an earlier call is
        // never mistaken for this call's result.
        int shown = ShadowToast.shownToastCount();
        worker.start();
        for (int i = 0; i < 400 && (worker.isAlive() || ShadowToast.shownToastCount() == shown); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs anything the worker posted just before it ended.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsUploadedWithItsPhotoAndAnEmptyOneRefused() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A blank 60x100 ARGB bitmap written as PNG gives the service a real image file to
            // read and upload.
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_success_tips), send("地图打不开", shot.getPath()));
        assertEquals(1, QiniuRoutes.keys().size()); // the photo reached the image host, as a JPEG
        assertEquals((byte) 0xFF, QiniuRoutes.file(QiniuRoutes.keys().get(0))[0]);
        // Runs after the first call, so the baseline count already includes the success toast and
        // only the new error toast ends the wait.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_error_tips), send(" ", null));
    }
}
