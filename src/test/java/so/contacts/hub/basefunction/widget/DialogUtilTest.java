/*
 * Shows DialogUtil's confirm dialog on a bare Robolectric activity and checks where each argument
 * lands. The message goes to the body, the first string id goes to the ok button, and the title
 * and the cancel button both show the same text. Clicking ok must call onConfirm and dismiss the
 * dialog.
 */
package so.contacts.hub.basefunction.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private static TextView view(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void confirmDialogShowsTitleAndButtonsAndItsButtonRunsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag the test can read, because
        // captured locals must be effectively final.
        final boolean[] confirmed = {false};
        DialogUtil.showDialog(activity, "确定删除吗？", R.string.i_know, R.string.tip, new DialogUtil.PTDialogInterface() {
            public void onConfirm() {
                confirmed[0] = true;
            }

            public void onCancel() {
            }
        });

        // getLatestDialog returns the last dialog shown, which is the one showDialog just created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", view(dialog, R.id.dialog_title_tv).getText().toString());
        assertEquals("确定删除吗？", view(dialog, R.id.message_tv).getText().toString());
        assertEquals("我知道了", view(dialog, R.id.dialog_bootom_ok_btn).getText().toString());
        assertEquals("提示", view(dialog, R.id.dialog_bootom_cancel_btn).getText().toString());

        view(dialog, R.id.dialog_bootom_ok_btn).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
