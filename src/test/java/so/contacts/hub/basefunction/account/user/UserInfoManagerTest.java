/*
 * Round-trips a user's habits through the DevServer after a password login. A saved name habit is
 * first reported to the server, which clears the pending flag. It is then deleted locally and read
 * back with getUserHabitData, so the name that reappears can only have come from the server.
 */
package so.contacts.hub.basefunction.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.net.listener.RequestListener;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void habitsAreReportedAndComeBackFromTheServer() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        final boolean[] done = {false, false};
        Activity host = LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());

        UserInfoManager habits = UserInfoManager.getInstance();
        // Saving a name habit marks it as pending until a report succeeds.
        habits.saveNameHabit("赵六", true);
        assertTrue(habits.hasPendingHabit());
        // Only onSuccess sets the flag, so a failed report shows up as the waitFor timeout.
        UserHabitReporter.reportUserHabitData(host, new RequestListener() {
            public void onSuccess(String response) { done[1] = true; }
            public void onError(int code) { }
        }, false);
        LoginActivityTest.waitFor(() -> done[1]);
        assertTrue(!habits.hasPendingHabit());

        // After habit type 1 is deleted, the current name reads as empty, so a later "赵六" must
        // come from the server.
        habits.deleteHabitType(1);
        // A null name is compared as "", the same as an empty one.
        assertEquals("", String.valueOf(habits.getCurrentName() == null ? "" : habits.getCurrentName()));
        UserHabitReporter.getUserHabitData();
        // The fetch has no callback, so the test polls the current name until the server's copy
        // appears.
        LoginActivityTest.waitFor(() -> "赵六".equals(habits.getCurrentName()));
    }
}
