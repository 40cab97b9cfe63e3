package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class GoodsCreateOrderActivityTest {

    /** Presses submit until the goods' order form has loaded and answers with a message. */
    static String submit(final Activity form) throws Exception {
        ShadowToast.reset();
        final View submit = form.findViewById(R.id.create_order_bt);
        OpenTestSupport.waitFor(() -> {
            submit.performClick();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormAsksForEachMissingField() throws Exception {
        OpenTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get());
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class,
                "goodsId", 1001L, "selected_sku_id", 5002L);
        assertEquals(form.getString(R.string.open_no_address_tips), submit(form));

        form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1001L, "selected_sku_id", 5002L,
                "user_address", "{\"province\":\"北京\",\"city\":\"北京\",\"area\":\"朝阳区\",\"address\":\"1号\",\"location\":\"39.9,116.4\"}");
        assertEquals(form.getString(R.string.open_no_servicetime_tips), submit(form));
    }
}
