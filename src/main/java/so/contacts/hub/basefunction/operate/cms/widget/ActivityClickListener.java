/*
 * Handles a tap on one slot of the home activity panel. It logs two analytics events, one with the
 * slot position put into a string resource and one with the activity's main title. It then passes
 * the stored click action to the service navigator as a home-activity entry.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            ActivityOperateLayout

class ActivityClickListener
    implements View.OnClickListener
{

    /**
     * Layout whose context supplies resources, analytics and navigation.
     */
    final ActivityOperateLayout host;
    /**
     * One-based slot number from bindItem; for example, the first bound item reports 1.
     */
    final int position;
    final ActiviteBean bean;
    final ClickAction action;

    ActivityClickListener(ActivityOperateLayout activityoperatelayout, int i, ActiviteBean activitebean, ClickAction clickaction)
    {
        host = activityoperatelayout;
        position = i;
        bean = activitebean;
        action = clickaction;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        String s = host.getContext().getString(R.string.dratavia_analytics_home_activity_click, new Object[] {
            Integer.valueOf(position)
        });
        Analytics.onEventWithValue(host.getContext(), "cnt_home_activity_click", s);
        Analytics.onEventWithValue(host.getContext(), "cnt_home_life_act", bean.getMainTitle());
        // Reads the host's package-visible context field, which the layout's init sets in its
        // constructor.
        ServiceNavigator.doClickActionWithEntry(host.context, action, true, ServiceNavigator.TYPE_HOME_ACTIVITY);
    }
}
