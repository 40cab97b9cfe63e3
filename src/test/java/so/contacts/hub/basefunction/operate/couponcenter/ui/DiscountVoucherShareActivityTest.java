package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;

/** The voucher share sheet shows the page's title and closes once the page is handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DiscountVoucherShareActivityTest {

    @Test
    public void theSheetShowsThePageTitleAndClosesAfterSharing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountVoucherShareActivity.class);
        intent.putExtra("jsonStr", "{\"url\":\"http://activity.vendor.example/v/1\",\"title\":\"领券\","
                + "\"description\":\"洗车券\",\"show_title\":\"分享优惠券\"}");
        DiscountVoucherShareActivity a = Robolectric.buildActivity(DiscountVoucherShareActivity.class, intent).setup().get();
        assertEquals("分享优惠券", ((TextView) a.findViewById(R.id.share_title)).getText().toString());
        a.findViewById(R.id.circle_discount_voucher).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutPageDataItSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountVoucherShareActivity.class);
        DiscountVoucherShareActivity a = Robolectric.buildActivity(DiscountVoucherShareActivity.class, intent).setup().get();
        assertEquals(a.getString(R.string.data_null_toast_txt), ShadowToast.getTextOfLatestToast());
    }
}
