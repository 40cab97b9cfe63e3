package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.open.bean.CpCouponDto;
import so.contacts.hub.services.coupon.ui.KFCDiscountAcitivty;

/** A merchant's coupons, as its page hands them on: one row each, a tap follows the coupon's action. */
@RunWith(RobolectricTestRunner.class)
public class CpCouponListActivityTest {

    private static CpCouponDto coupon(String topic, long goodsId) {
        CpCouponDto dto = new CpCouponDto();
        dto.setTopic(topic);
        ClickAction action = ClickAction.newInstance();
        action.setKey(KFCDiscountAcitivty.class.getName());
        action.getParams().putExtra("coupontype", goodsId);
        dto.setJumpAction(action);
        return dto;
    }

    @Test
    public void eachCouponIsARowAndATapOpensItsGoods() {
        ArrayList<CpCouponDto> coupons = new ArrayList<CpCouponDto>();
        coupons.add(coupon("满100减20", 11));
        coupons.add(coupon("新客立减10元", 12));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpCouponListActivity.class);
        intent.putExtra("cp_coupons", coupons);
        CpCouponListActivity a = Robolectric.buildActivity(CpCouponListActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.cp_coupon_list_view);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KFCDiscountAcitivty.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, new so.contacts.hub.basefunction.operate.cms.bean.ClickParam(next.getStringExtra("jump_params")).getLongExtra("coupontype", 0));
    }
}
