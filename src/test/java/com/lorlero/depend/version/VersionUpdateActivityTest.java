/*
 * Starts VersionUpdateActivity with version, url, size and description extras and follows its
 * dialogs through Robolectric's latest-dialog record. The prompt shows a title, the description
 * and two buttons. Its OK button brings up a separate progress dialog, whose cancel button
 * finishes the activity.
 */
package com.lorlero.depend.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    /**
     * Casts the found view, so the id must name a TextView in that dialog's layout; otherwise a
     * ClassCastException or NullPointerException ends the test.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updatePromptShowsTitleAndButtonsThenDownloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionUpdateActivity.class)
                .putExtra(VersionUpdateActivity.EXTRA_VERSION, "9.0")
                .putExtra(VersionUpdateActivity.EXTRA_URL, "http://127.0.0.1/app.apk")
                .putExtra(VersionUpdateActivity.EXTRA_SIZE, 1024L)
                .putExtra(VersionUpdateActivity.EXTRA_DESC, "修复问题");
        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(prompt, R.id.dialog_title_tv));
        assertEquals("修复问题", text(prompt, R.id.message_tv));
        assertEquals("立即更新", text(prompt, R.id.dialog_bootom_ok_btn));
        assertEquals("以后再说", text(prompt, R.id.dialog_bootom_cancel_btn));

        // Clicking OK should start the download; the next latest dialog must be a different
        // instance, so the prompt is not reused to show progress.
        prompt.findViewById(R.id.dialog_bootom_ok_btn).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, progress);
        assertTrue(progress.isShowing());
        assertEquals("正在下载新版本", text(progress, R.id.dialog_title_tv));
        // The progress dialog keeps its cancel button visible, and clicking it is expected to
        // finish the activity.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.dialog_bootom_cancel_btn).getVisibility());

        progress.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
