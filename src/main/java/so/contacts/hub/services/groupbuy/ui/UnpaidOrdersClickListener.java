/*
 * On click, opens a detail page titled with the unpaid-orders string resource. The page address is
 * a fixed one written inline, unlike the service-page listeners, which use
 * TaskRunner.SERVICE_PAGE_URL.
 */
package so.contacts.hub.services.groupbuy.ui;

import so.contacts.hub.R;

import android.view.View;

import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class UnpaidOrdersClickListener implements View.OnClickListener
{
    final GroupBuyOrderDetailActivity activity;

    UnpaidOrdersClickListener(GroupBuyOrderDetailActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClick(View v)
    {
        ServiceNavigator.startDetailPageWithService(activity, this.activity.getString(R.string.sh_goods_detail_groupbuy_unpaid_title), "http://m.nuomi.com/webapp/user/unpay?type=1",0L);
    }
}
