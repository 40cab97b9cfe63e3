/*
 * Checks how reminders move between RemindHelper's store and RemindManager's node tree. The first
 * test shows that a notified reminder can be read back, and that pausing the page whose reminder
 * type is current removes it from both the helper and the manager. The second test builds a root
 * over registered child nodes, then checks the root's unread count and maximum type against the
 * children, including after one child is clicked away.
 */
package so.contacts.hub.basefunction.operate.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemindManagerTest {

    @Test
    public void aRemindShownOnItsPageIsReadWhenThePagePauses() {
        RemindHelper.notifyRemind(1, 900008, true);
        assertNotNull(RemindHelper.getRemind(900008));

        RemindManager.setCurrentRemindType(900008);
        RemindManager.getInstance().onPagePause();
        assertNull(RemindHelper.getRemind(900008));
        assertNull(RemindManager.getInstance().getNode(900008));
    }

    @Test
    public void unreadCountFollowsTheTypesOfTheChildren() {
        RemindManager manager = RemindManager.getInstance();
        RemindNode root = new RemindNode(1, null, 3);
        // Each pair is a child id and the third constructor value of its node, and every child
        // names 1, the root's id, as its parent.
        for (int[] child : new int[][] { { 2, 1 }, { 3, 0 }, { 4, 3 } }) {
            manager.addNode(new RemindNode(child[0], 1, child[1]));
            root.addChild(child[0]);
        }
        // This id has no registered node, so the counts below are checked with a child that cannot
        // be found among them.
        root.addChild(-100);
        manager.addNode(root);
        assertEquals(3, manager.countUnread(root));
        assertEquals(3, manager.getMaxType(root));

        // Clicking child 2 drops its node from the manager, which takes the root's unread count
        // from 3 to 2.
        RemindManager.onRemindClick(2);
        assertNull(manager.getNode(2));
        assertEquals(2, manager.countUnread(root));
    }
}
