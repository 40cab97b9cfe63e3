/*
 * Handles a direct buy tap on a seckill item. It follows the same buying path as
 * SeckillActionClickListener's buying branch, but with no check of a button label.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            SeckillPagerAdapter

class SeckillBuyClickListener implements View.OnClickListener
{
    final SeckillInfo seckillInfo;
    final SeckillPagerAdapter adapter;

    SeckillBuyClickListener(SeckillPagerAdapter seckillpageradapter, SeckillInfo seckillinfo)
    {
        adapter = seckillpageradapter;
        seckillInfo = seckillinfo;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        // indexOf finds the item by equals in the owner's list. For example, a current page of 0
        // and an item at index 2 logs the "next" event. An item missing from the list gives -1 and
        // logs nothing here.
        if (adapter.owner.seckills.indexOf(seckillInfo) > adapter.owner.currentPage)
        {
            Analytics.onEventWithValue(adapter.owner.context, "cnt_seckill_next_click_", seckillInfo.getTitle());
        }
        Analytics.onEventWithValue(adapter.owner.context, "cnt_seckill_buying_", seckillInfo.getTitle());
        // The seckill must carry a click action, whose parameters are tagged with "d_sales" before
        // navigation.
        CommonUtils.setEventTags(seckillInfo.getClick_action().getParams(), "d_sales");
        // The activity id is parsed with NumberUtil.toLong and passed along with the click action
        // as a home-activity navigation.
        ServiceNavigator.doClickActionWithActivity(adapter.owner.context, seckillInfo.getClick_action(), ServiceNavigator.TYPE_HOME_ACTIVITY, true, NumberUtil.toLong(seckillInfo.getActivity_id()));
    }
}
