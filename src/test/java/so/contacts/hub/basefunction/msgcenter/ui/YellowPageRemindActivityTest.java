/*
 * Saves messages through the MsgCenter singleton, then builds YellowPageRemindActivity and checks
 * its list. The first test checks listMessages order, the row count and the title. The second test
 * clicks typeOneHeader and opens MessageListActivity with the intent that click started. Both
 * screens load their messages off the main thread, so the tests poll. Sleeping lets the background
 * work finish, and idling the main looper delivers its results.
 */
package so.contacts.hub.basefunction.msgcenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;

/** The message centre lists the stored messages, newest first. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageRemindActivityTest {

    /**
     * Every built message has content type "3" and product type 19, and its digest is the subject
     * plus "详情". For example, "旧消息" gets the digest "旧消息详情".
     */
    private static PTMessageBean message(String subject, long time) {
        PTMessageBean m = new PTMessageBean();
        m.setSubject(subject);
        m.setDigest(subject + "详情");
        m.setTime(time);
        m.setContent_type("3");
        m.setProductType(19);
        return m;
    }

    @Test
    public void storedMessagesAreListedNewestFirst() throws Exception {
        MsgCenter.getInstance().saveMessage(message("旧消息", 1000L));
        MsgCenter.getInstance().saveMessage(message("新消息", 2000L));
        YellowPageRemindActivity activity = Robolectric.buildActivity(YellowPageRemindActivity.class).setup().get();
        // Polls for at most 20 rounds of 100 ms sleep plus 100 ms of looper time, stopping once
        // two messages are loaded.
        for (int i = 0; i < 20 && activity.listMessages.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One more idle after the loop lets the adapter catch up with the filled list before the
        // views are checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, activity.listMessages.size());
        // The message saved with time 2000 must come before the one saved with 1000.
        assertEquals("新消息", activity.listMessages.get(0).getSubject());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Subtracting header and footer views from the adapter count leaves only the message rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(activity.getString(R.string.msgCenterTitle), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theFirstHeaderOpensTheListOfItsType() throws Exception {
        PTMessageBean paid = message("物业费已缴", 3000L);
        // Content type "1" places this message under the first header's list.
        paid.setContent_type("1");
        MsgCenter.getInstance().saveMessage(paid);
        YellowPageRemindActivity remind = Robolectric.buildActivity(YellowPageRemindActivity.class).setup().get();
        remind.typeOneHeader.performClick();
        // The started intent is passed on unchanged, so the list screen gets exactly what the
        // header click chose.
        Intent next = org.robolectric.Shadows.shadowOf(remind).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        for (int i = 0; i < 20 && list.adapter.getCount() < 1; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, list.adapter.getCount());
        assertEquals("物业费已缴", list.messages.get(0).getSubject());
    }
}
