/*
 * Sends a device-registration request through the app's default HTTP client to
 * TaskRunner.SERVER_URL and checks the parsed reply. The reply must report success, carry pt_uid
 * equal to user_id as text and a 32-character pt_token. ANDROID_ID is set before the request
 * object is created.
 */
package devserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.DeviceUserRegisterRequest;
import so.contacts.hub.basefunction.net.bean.DeviceUserRegisterResponse;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;

@RunWith(RobolectricTestRunner.class)
public class DevHostTest {

    @Test
    public void appClientGetsSignedAnswerThroughDevHost() throws Exception {
        // Fails first if SERVER_URL is not the dev host this test expects.
        assertEquals("http://api.vendor-dev.example", TaskRunner.SERVER_URL);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        DeviceUserRegisterRequest request = new DeviceUserRegisterRequest();
        // A blocking call of the app's client, off the main thread, where Volley delivers.
        FutureTask<String> call = new FutureTask<>(() -> HttpClientFactory.getDefault().post(TaskRunner.SERVER_URL, request.toJson()));
        new Thread(call).start();
        // Idles the main looper every 5 ms for up to 30 seconds so responses delivered there can
        // let the post return and complete the future.
        for (long end = System.currentTimeMillis() + 30000; !call.isDone() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop timed out, call.get() still blocks until the post ends; any exception the
        // post threw comes back wrapped in ExecutionException.
        DeviceUserRegisterResponse response = (DeviceUserRegisterResponse) request.parse(call.get());
        // The raw reply is the failure message, so a failed check shows what the server sent.
        assertTrue(call.get(), response.isSuccess());
        assertEquals(String.valueOf(response.user_id), response.pt_uid);
        assertEquals(32, response.pt_token.length());
    }
}
