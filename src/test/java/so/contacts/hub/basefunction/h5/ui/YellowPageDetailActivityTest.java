/*
 * Exercises YellowPageDetailActivity as a web container. The helper open builds it through
 * ServiceNavigator, so the intent is the one the app itself sends. Tests read the WebView's last
 * loaded URL and call the DrataviaH5JSBridge registered as PutaoH5JSBridge directly, as page
 * script would. UI work triggered by the bridge is posted, so the main looper is idled before each
 * check; answers to the page come back as javascript: URLs loaded into the same WebView.
 */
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
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class YellowPageDetailActivityTest {

    /**
     * Fails fast if startDetailPage targets another class, then builds the page from that exact
     * intent.
     */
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
        // webView is read as a field of the activity, so it has to stay reachable from this
        // package.
        assertEquals("http://api.vendor-dev.example/page/help.html", shadowOf(page.webView).getLastLoadedUrl());

        // The bridge is looked up by its registered name and cast; changing either the name or the
        // class breaks every bridge check here.
        DrataviaH5JSBridge bridge = (DrataviaH5JSBridge) shadowOf(page.webView).getJavascriptInterface("PutaoH5JSBridge");
        bridge.setTitle("新标题");
        // Only the share button's visibility is checked afterwards; the share text itself is not.
        bridge.share("分享这一页");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新标题", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_rl).getVisibility());
        // the web page has the room under the title bar
        assertTrue(page.findViewById(R.id.container).getHeight() > 0);
    }

    @Test
    public void thePageAsksForADialogTheVipExchangeAnAddressAndTheLogin() throws Exception {
        // Logs in first so that login() later can report true together with the current user id.
        LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        YellowPageDetailActivity page = open("会员", "http://api.vendor-dev.example/page/vip.html");
        DrataviaH5JSBridge bridge = (DrataviaH5JSBridge) shadowOf(page.webView).getJavascriptInterface("PutaoH5JSBridge");
        bridge.showDialog("提示", "确认兑换");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认兑换", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
        bridge.showVipExchangeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The VIP exchange dialog is recognised by its serial field rather than by any text.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.serial) != null);
        bridge.setAddressInfo();
        // Checked with no idle, so setAddressInfo must start the address picker before returning.
        assertEquals(AddressSelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page.webView).getLastLoadedUrl();
        // Only the callback's start is fixed: 'true', then the logged-in user id; any further
        // arguments are left unchecked.
        assertTrue(js, js.startsWith("javascript:callBackOnLogin('true','" + AccountManager2.getInstance().getUserId() + "'"));
    }

    @Test
    public void aPartnerServicePageIsLoadedWithTheSignedParams() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With service id 1032 the loaded URL must be the given address followed by a query
        // holding WT.port_id=01 and a sign of exactly 32 lowercase hex characters.
        ServiceNavigator.startDetailPageWithService(from, "车险", "http://api.vendor-dev.example/page/car.html", 1032);
        YellowPageDetailActivity page = Robolectric.buildActivity(YellowPageDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://api.vendor-dev.example/page/car.html?"));
        assertTrue(loaded, loaded.contains("WT.port_id=01") && loaded.matches(".*[?&]sign=[0-9a-f]{32}.*"));
    }

    @Test
    public void aResultForThePageIsHandedToItsScript() {
        YellowPageDetailActivity page = open("支付", "http://api.vendor-dev.example/page/pay.html");
        // onActivityResult is called directly with request code 7; the page must wrap the result
        // into an onCallResult call whose payload has resultCode 0 and keeps the paid field from
        // the extra.
        page.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("result", "{\"paid\":true}"));
        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onCallResult("));
        assertTrue(js, js.contains("\"resultCode\":0") && js.contains("\"paid\":true"));
    }

    @Test
    public void aPageWithoutAnAddressShowsTheErrorToRetry() {
        // An empty address must end with the error view visible.
        YellowPageDetailActivity page = open("空白", "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
    }
}
