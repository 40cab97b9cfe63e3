/*
 * Opens the voucher share screen two ways: through a click action whose expend params carry the
 * share page's data, and through a bare intent without them. The first route checks the title the
 * screen shows and that a share click closes it. The second checks the toast shown when the data
 * is absent.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** The voucher share sheet shows the page's title and closes once the page is handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DiscountVoucherShareActivityTest {

    @Test
    public void theSheetShowsThePageTitleAndClosesAfterSharing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance(); // as a CMS item or a push names the page
        action.setKey(DiscountVoucherShareActivity.class.getName());
        // The share data is a JSON string in the action's expend params; show_title is the text
        // the sheet's title must show below.
        action.getParams().setExpend_params("{\"url\":\"http://activity.vendor.example/v/1\",\"title\":\"领券\","
                + "\"description\":\"洗车券\",\"show_title\":\"分享优惠券\"}");
        ServiceNavigator.doClickActionWithFlags(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        DiscountVoucherShareActivity a = Robolectric.buildActivity(DiscountVoucherShareActivity.class, intent).setup().get();
        assertEquals("分享优惠券", ((TextView) a.findViewById(R.id.share_title)).getText().toString());
        // Clicking the circle share target finishes the activity within this same call.
        a.findViewById(R.id.circle_discount_voucher).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutPageDataItSaysSo() {
        // A plain intent carries no expend params at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountVoucherShareActivity.class);
        DiscountVoucherShareActivity a = Robolectric.buildActivity(DiscountVoucherShareActivity.class, intent).setup().get();
        assertEquals(a.getString(R.string.data_null_toast_txt), ShadowToast.getTextOfLatestToast());
    }
}
