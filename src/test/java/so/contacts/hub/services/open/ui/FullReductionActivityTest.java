/*
 * Builds the full reduction page from two JSON extras, one for the reduction rule and one for the
 * freight rule, both for cpId 101. It checks that each name and remark is shown, and that see_more
 * starts CpDetailActivity with that cpId as cp_id in jump_params.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** The rules page a server click action opens: the CP's full reduction and freight, and a way to its shop. */
@RunWith(RobolectricTestRunner.class)
public class FullReductionActivityTest {

    @Test
    public void theRulesShowAndLeadToTheCpsShop() throws Exception {
        // The extras are passed as raw JSON strings, with startTime and endTime both 0.
        FullReductionActivity page = OpenTestSupport.open(FullReductionActivity.class,
                "key_full_reduction_info", "{\"cpId\":101,\"name\":\"满200减30\",\"tips\":\"限保洁服务\",\"startTime\":0,\"endTime\":0}",
                "key_freight_info", "{\"cpId\":101,\"name\":\"运费10元\",\"freight\":1000,\"freightFullFree\":20000,\"freightRemark\":\"满200包邮\"}");
        assertEquals("满200减30", ((TextView) page.findViewById(R.id.full_reduction_name)).getText().toString());
        assertEquals("运费10元", ((TextView) page.findViewById(R.id.freight_name)).getText().toString());
        // endsWith is used because the remark view may hold other text before the remark itself.
        assertEquals(true, ((TextView) page.findViewById(R.id.freight_remark)).getText().toString().endsWith("满200包邮"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.see_more).getVisibility());
        page.findViewById(R.id.see_more).performClick();
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(CpDetailActivity.class.getName(), shop.getComponent().getClassName());
        // cp_id must be the long 101 taken from the rule JSON; the default 0 would show that it is
        // missing.
        assertEquals(101L, new ClickParam(shop.getStringExtra("jump_params")).getLongExtra("cp_id", 0L));
    }
}
