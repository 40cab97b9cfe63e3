/*
 * Tests the post-address form. An empty region or name is refused with a toast. A complete address
 * is returned as the activity result and also passed as a JavaScript call to a web page that
 * carries DrataviaTrainH5JsBridge. The page and its bridge are made before the form, so the submit
 * has a page to reach.
 */
package so.contacts.hub.services.train.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.services.train.util.DrataviaTrainH5JsBridge;

@RunWith(RobolectricTestRunner.class)
public class PostAddressTest {

    @Test
    public void anAddressWithItsRegionGoesBackToTheTrainPage() {
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        // The bridge is created on the page and not kept; the test later reads the page's last
        // loaded URL to see what was sent.
        new DrataviaTrainH5JsBridge(page);
        YellowPagePostAddressActivity form = Robolectric.buildActivity(YellowPagePostAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name_edittext)).setText("张三");
        ((EditText) form.findViewById(R.id.mobile_edittext)).setText("13800000000");
        ((EditText) form.findViewById(R.id.detail_edittext)).setText("科技园1号");

        // Name, mobile and detail are set but no region is picked yet, so the submit is expected
        // to fail on the region.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.region_must_select), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.postaddress_region_rl).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(YellowPageCitySelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result joins area, city and province with underscores; the form shows them
        // reversed, province first, with no separator.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select", "南山区_深圳市_广东省"));
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.region_textview)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        // Runs posted main-looper work so the JavaScript call has reached the page before its last
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page).getLastLoadedUrl();
        // The URL must call addOftenAddress with JSON holding the picked province and the typed
        // mobile.
        assertTrue(js, js.startsWith("javascript:addOftenAddress(") && js.contains("\"province\":\"广东省\"") && js.contains("\"mobile\":\"13800000000\""));
    }

    @Test
    public void aMissingNameIsRefused() {
        YellowPagePostAddressActivity form = Robolectric.buildActivity(YellowPagePostAddressActivity.class).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.add_address_name) + form.getString(R.string.cannot_null), ShadowToast.getTextOfLatestToast());
    }
}
