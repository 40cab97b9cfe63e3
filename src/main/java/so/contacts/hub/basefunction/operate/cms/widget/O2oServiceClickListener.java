/*
 * Handles a tap on an O2O service entry. It logs the entry name, tags its click-action parameters
 * with "d_maincategory", then opens the entry through the service navigator as a home
 * common-service click. Unlike the life-service listeners, it records no position.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.utils.CommonUtils;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class O2oServiceClickListener
    implements View.OnClickListener
{

    final FunView item;
    final CommonServiceLayout host;

    O2oServiceClickListener(CommonServiceLayout commonservicelayout, FunView funview)
    {
        host = commonservicelayout;
        item = funview;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        Analytics.onEventWithValue(host.context, "cnt_home_o2o_service", item.getName());
        // The item must carry a click action, because its parameters are read here; tagging
        // happens before navigation starts.
        CommonUtils.setEventTags(item.getClick_action().getParams(), "d_maincategory");
        ServiceNavigator.doFunViewClick(host.context, item, ServiceNavigator.TYPE_HOME_COMMON_SERVICE);
    }
}
