/*
 * Click handler for a service cell parsed as ServiceItem. It sends the group click event with the
 * group name, then passes the item's click_action to the adapter's performClickAction, which picks
 * between entry navigation and a web detail page.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.homepage.model.ServiceItem;

class GroupGoodsClickListener implements View.OnClickListener {

    final ServiceContentAdapter adapter;

    final String groupName;

    final ServiceItem item;

    GroupGoodsClickListener(ServiceContentAdapter sca, String gn, ServiceItem i) {
        adapter = sca;
        groupName = gn;
        item = i;
    }

    @Override
    public void onClick(View v) {
        // 点击商品
        Analytics.onEventWithValue(adapter.context,
                "cnt_content_group_goods_click_", groupName);
        adapter.performClickAction(item.click_action);
    }
}
