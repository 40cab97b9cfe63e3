package so.contacts.hub.basefunction.h5.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class YellowPageDetailActivityTest {

    private static YellowPageDetailActivity open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceNavigator.startDetailPage(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(YellowPageDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YellowPageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void thePageOpensWithItsTitleAndThePageCanRetitleAndShareIt() {
        YellowPageDetailActivity page = open("服务详情", "http://api.vendor-dev.example/page/help.html");
        assertEquals("服务详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("http://api.vendor-dev.example/page/help.html", shadowOf(page.webView).getLastLoadedUrl());

        DrataviaH5JSBridge bridge = new DrataviaH5JSBridge(page, page.handler);
        bridge.setTitle("新标题");
        bridge.share("分享这一页");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新标题", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_rl).getVisibility());
    }

    @Test
    public void aResultForThePageIsHandedToItsScript() {
        YellowPageDetailActivity page = open("支付", "http://api.vendor-dev.example/page/pay.html");
        page.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("result", "{\"paid\":true}"));
        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onCallResult("));
        assertTrue(js, js.contains("\"resultCode\":0") && js.contains("\"paid\":true"));
    }

    @Test
    public void aPageWithoutAnAddressShowsTheErrorToRetry() {
        YellowPageDetailActivity page = open("空白", "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
    }
}
