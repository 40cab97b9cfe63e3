/*
 * Handles a tap on a life-service entry. It logs the entry's name and a position string built from
 * a resource as two analytics events. It then opens the entry through the service navigator as a
 * home common-service click. The host layout, item and position are fixed at construction.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class LifeServiceClickListener
    implements View.OnClickListener
{

    final int position;
    final FunView item;
    final CommonServiceLayout host;

    LifeServiceClickListener(CommonServiceLayout commonservicelayout, FunView funview, int i)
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
        // Uses the host layout's context field directly for every call in this handler.
        Analytics.onEventWithValue(host.context, "cnt_home_life_service", item.getName());
        // The position is formatted into a localized resource, so the logged value depends on that
        // string's pattern.
        String s = host.context.getString(R.string.dratavia_analytics_home_service_pos, new Object[] {
            Integer.valueOf(position)
        });
        Analytics.onEventWithValue(host.context, "cnt_home_life_service_", s);
        // Navigation runs after both events are logged, so each tap is counted even if the
        // navigation fails.
        ServiceNavigator.doFunViewClick(host.context, item, ServiceNavigator.TYPE_HOME_COMMON_SERVICE);
    }
}
