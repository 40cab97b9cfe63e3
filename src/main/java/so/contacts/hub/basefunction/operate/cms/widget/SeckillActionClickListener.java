/*
 * Handles a tap on a seckill button, choosing the action from the button's current label. The
 * "remind me" label posts message 20 with the seckill id in arg1 to the owner's handler. The
 * "buying" label logs analytics, tags the click action's parameters with "d_sales" and navigates
 * with the activity id. Any other label does nothing. The adapter's owner supplies the context,
 * handler, seckill list and current page.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class SeckillActionClickListener implements View.OnClickListener
{
    final Button button;
    final SeckillInfo seckillInfo;
    final SeckillPagerAdapter adapter;

    SeckillActionClickListener(SeckillPagerAdapter seckillpageradapter, Button button1, SeckillInfo seckillinfo)
    {
        adapter = seckillpageradapter;
        button = button1;
        seckillInfo = seckillinfo;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        // The labels are compared as localized resource strings, so the action follows whatever
        // text was last set on the button.
        if (adapter.owner.context.getResources().getString(R.string.dratavia_activity_message_remind_me).equals(button.getText().toString()))
        {
            // When the owner has no handler, the remind tap is dropped without any feedback.
            if (adapter.owner.handler != null)
            {
                Message message = adapter.owner.handler.obtainMessage();
                // The seckill id travels in arg1, so whatever handles message 20 reads it from
                // there.
                message.arg1 = seckillInfo.getSk_id();
                message.what = 20;
                adapter.owner.handler.sendMessage(message);
            }
        } else
        if (adapter.owner.context.getResources().getString(R.string.dratavia_activity_buying).equals(button.getText().toString()))
        {
            // The "next" event is logged only when the clicked seckill sits after
            // currentIndex. A seckill missing from seckillList gives -1, so no event is logged.
            if (adapter.owner.seckills.indexOf(seckillInfo) > adapter.owner.currentPage)
            {
                Analytics.onEventWithValue(adapter.owner.context, "cnt_seckill_next_click_", seckillInfo.getTitle());
            }
            // The buying event is logged for every buying tap, whether or not the "next" event was
            // also sent.
            Analytics.onEventWithValue(adapter.owner.context, "cnt_seckill_buying_", seckillInfo.getTitle());
            CommonUtils.setEventTags(seckillInfo.getClick_action().getParams(), "d_sales");
            // The activity id is converted with NumberUtil.toLong before it is handed to the
            // navigator together with the click action.
            ServiceNavigator.doClickActionWithActivity(adapter.owner.context, seckillInfo.getClick_action(), ServiceNavigator.TYPE_HOME_ACTIVITY, true, NumberUtil.toLong(seckillInfo.getActivity_id()));
            return;
        }
    }
}
