/*
 * Drives VersionManager.onChecked with a version-check answer in JSON and watches what the
 * activity does. A higher version_code starts VersionUpdateActivity with the answer's url and
 * version as extras. An equal code, from an activity that is not the task root, starts nothing and
 * shows an up-to-date toast.
 */
package com.lorlero.depend.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {

    @Test
    public void newerVersionOpensUpdateScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // version_code 900 is expected to exceed the installed build's code, so the update screen
        // opens.
        JSONObject answer = new JSONObject("{\"version\":\"9.0\",\"version_code\":900,"
                + "\"url\":\"http://127.0.0.1/app.apk\",\"size\":1024,\"desc\":\"修复问题\"}");

        VersionManager.getInstance().onChecked(activity, answer);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", next.getStringExtra(VersionUpdateActivity.EXTRA_URL));
        assertEquals("9.0", next.getStringExtra(VersionUpdateActivity.EXTRA_VERSION));
    }

    @Test
    public void sameVersionFromSecondScreenSaysUpToDate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The up-to-date toast is asserted for an activity that is not the root of its task.
        shadowOf(activity).setIsTaskRoot(false);
        // Reads the installed code so the answer matches it exactly, whatever the build's value
        // is.
        int current = VersionManager.getVersionCode(activity);

        VersionManager.getInstance().onChecked(activity,
                new JSONObject("{\"version_code\":" + current + ",\"url\":\"http://127.0.0.1/app.apk\"}"));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
