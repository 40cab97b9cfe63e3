/*
 * Starts the metro page through a click action whose expend params carry the page url and title.
 * It checks the title shown in the head, and that the url loaded is the given one with the city's
 * metro code appended as citycode. It also checks that the page's progress indicator stays visible
 * until the web view client reports the page finished, and is gone after that.
 */
package so.contacts.hub.services.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 9: the metro page opens from its click action for the metro code of the user's city. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageMetroTest {

    @Test
    public void theMetroPageLoadsForTheCityCodeAndClosesItsProgressWhenLoaded() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageMetroActivity");
        action.getParams().setExpend_params("{\"url\":\"http://activity.vendor.example/metro\",\"title\":\"地铁线路\"}");
        // doClickAction only starts the activity from the host, so the test reads the started
        // intent and builds the metro activity from it.
        ServiceNavigator.doClickAction(from, action, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The key "YellowPageMetroActivity" is resolved to this class by the navigator.
        assertEquals(YellowPageMetroActivity.class.getName(), intent.getComponent().getClassName());

        YellowPageMetroActivity metro = Robolectric.buildActivity(YellowPageMetroActivity.class, intent).setup().get();
        assertEquals("地铁线路", ((TextView) metro.findViewById(R.id.title)).getText().toString());
        // No location yet: the default city, 深圳, whose metro code is 4403.
        assertEquals("http://activity.vendor.example/metro?citycode=4403", shadowOf(metro.webView).getLastLoadedUrl());
        // Idling the main looper runs the UI work posted during setup, so the indicator state
        // reflects the load that has started.
        shadowOf(Looper.getMainLooper()).idle();
        View progress = metro.findViewById(R.id.h5_progressbar_indicator);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // onPageFinished is called by hand on the installed client with the loaded url, because
        // Robolectric's web view does not load pages itself.
        shadowOf(metro.webView).getWebViewClient().onPageFinished(metro.webView, "http://activity.vendor.example/metro?citycode=4403");
        // Runs any hiding the client posted before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }
}
