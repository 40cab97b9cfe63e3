/*
 * Checks that a dispatcher built for String events calls the onMessage method registered by name
 * when a String is posted, and that an Integer post throws IllegalArgumentException instead.
 */
package udesk.core.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventDispatcherTest {

    public String received;

    public void onMessage(String text) {
        received = text;
    }

    @Test
    public void postReachesSubscriberAndRejectsOtherTypes() {
        EventDispatcher dispatcher = new EventDispatcher(new Class[]{String.class});
        dispatcher.register(this, "onMessage");
        dispatcher.post("hello");
        assertEquals("hello", received);
        try {
            dispatcher.post(Integer.valueOf(1));
            throw new AssertionError("mismatched post was accepted");
        } catch (IllegalArgumentException expected) {
            // received still holding hello shows that the rejected post never reached onMessage.
            assertEquals("hello", received);
        }
    }
}
