/*
 * Reacts to a tap on one life-service item. It records two analytics events: the item's name and
 * its position rendered through a string resource. It then passes the item to the service
 * navigator with the home common-service type. The item and position are set at construction.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class LifeServiceItemClickListener
    implements View.OnClickListener
{

    final int position;
    final FunView item;
    final CommonServiceLayout host;

    LifeServiceItemClickListener(CommonServiceLayout commonservicelayout, FunView funview, int i)
    {
        host = commonservicelayout;
        item = funview;
        position = i;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        // All three calls take the host layout's context field.
        Analytics.onEventWithValue(host.context, "cnt_home_life_service", item.getName());
        // The integer position is boxed for the format arguments of the resource string.
        String s = host.context.getString(R.string.dratavia_analytics_home_service_pos, new Object[] {
            Integer.valueOf(position)
        });
        Analytics.onEventWithValue(host.context, "cnt_home_life_service_", s);
        // Navigation comes last, after logging, so the events are sent before the screen changes.
        ServiceNavigator.doFunViewClick(host.context, item, ServiceNavigator.TYPE_HOME_COMMON_SERVICE);
    }
}
