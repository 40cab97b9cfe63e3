/*
 * Checks how ServiceNavigator turns a request into a started activity. A ClickAction key resolves
 * to a screen class, an H5 call opens the detail screen with a YellowParams holding the url and
 * title, and a key naming no class starts nothing. Each test reads the next started activity from
 * the shadow of a bare activity, which is built afresh for each test as a field.
 */
package so.contacts.hub.services.baseservices.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.express.ui.YellowPageExpressSelectHome;

@RunWith(RobolectricTestRunner.class)
public class ServiceNavigatorTest {
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aClickActionKeyOpensItsScreenWithTheJumpParams() {
        ClickAction action = ClickAction.newInstance();
        // The key resolves to the express screen class, and show_title becomes the title extra.
        action.setKey("cms.YellowPageExpressSelectHome");
        action.getParams().setShow_title("express");
        // The third argument is the entry tag. It reaches the screen inside the jump_params string
        // as extra_entry_str.
        ServiceNavigator.doClickAction(from, action, "home_banner");

        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(YellowPageExpressSelectHome.class.getName(), next.getComponent().getClassName());
        assertEquals("express", next.getStringExtra("title"));
        // jump_params is a serialized ClickParam string, which is parsed back here.
        ClickParam params = new ClickParam(next.getStringExtra("jump_params"));
        assertEquals("home_banner", params.getStringExtra("extra_entry_str"));
        // the intent opens the real screen
        Robolectric.buildActivity(YellowPageExpressSelectHome.class, next).setup();
    }

    @Test
    public void anH5PageOpensTheDetailScreenWithItsUrlAndTitle() {
        // The last argument is the service id, which is passed on as the ServiceIdParams long
        // extra.
        ServiceNavigator.startDetailPageWithService(from, "flight", "http://touch.example/h5", 12L);

        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is checked by its name string, so the test needs no reference to the h5
        // package.
        assertEquals("so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity", next.getComponent().getClassName());
        YellowParams params = (YellowParams) next.getSerializableExtra("TargetIntentParams");
        assertEquals("http://touch.example/h5", params.getUrl());
        assertEquals("flight", params.getTitle());
        assertEquals(12L, next.getLongExtra("ServiceIdParams", 0));
    }

    @Test
    public void aKeyNamingNoClassOpensNothing() {
        ClickAction action = ClickAction.newInstance();
        action.setKey("NoSuchScreen");
        // For an unknown key, createClickIntent returns null and doClickAction starts nothing
        // instead of throwing.
        assertNull(ServiceNavigator.createClickIntent(from, action, null));
        ServiceNavigator.doClickAction(from, action, "");
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
