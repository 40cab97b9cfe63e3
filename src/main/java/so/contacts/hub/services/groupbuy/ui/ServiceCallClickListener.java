/*
 * On click, opens the service detail page at TaskRunner.SERVICE_PAGE_URL through ServiceNavigator,
 * titled with a string resource.
 */
package so.contacts.hub.services.groupbuy.ui;

import so.contacts.hub.R;

import android.view.View;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ServiceCallClickListener implements View.OnClickListener
{
    final GroupBuyOrderDetailActivity activity;

    ServiceCallClickListener(GroupBuyOrderDetailActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClick(View v)
    {
        // Same page address as ServiceHotlineClickListener; only the title resource differs.
        ServiceNavigator.startDetailPageWithService(this.activity, activity.getString(R.string.sh_naighbour_help_service_phone_monitor), TaskRunner.SERVICE_PAGE_URL, 0L);
    }
}
