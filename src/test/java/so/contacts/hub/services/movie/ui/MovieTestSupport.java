package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Waiting for the stand-in server and following the screens the app starts. */
final class MovieTestSupport {

    static void waitFor(Callable<Boolean> done) throws Exception {
        int inARow = 0;
        for (int i = 0; i < 200 && inARow < 2; i++) {
            inARow = done.call() ? inARow + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    /** The next screen the activity started, built and shown as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A screen opened through the app's routing (ClickAction key = class name). */
    static <T extends Activity> T open(Class<T> type, ClickAction action) {
        action.setKey(type.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
