/*
 * Click handler for a goods cell parsed as GoodsBean. It sends two analytics events, one with the
 * group name and one with the group name joined to the goods cpname, then opens
 * GoodsDetailActivity for the goods id through ServiceNavigator.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {

    final ServiceContentAdapter adapter;

    final String groupName;

    final GoodsBean goods;

    GoodsClickListener(ServiceContentAdapter sca, String gn, GoodsBean g) {
        adapter = sca;
        groupName = gn;
        goods = g;
    }

    @Override
    public void onClick(View v) {
        // 点击商品
        Analytics.onEventWithValue(adapter.context,
                "cnt_content_group_goods_click_", groupName);
        // The value joins both names with a dash, e.g. group "Food" and cpname "Shop" give
        // "Food-Shop".
        Analytics.onEventWithValue(adapter.context,
                "cnt_content_goods_click_", groupName + "-"
                        + goods.getCpname());

        ClickAction click_action = ClickAction.newInstance();
        click_action.setKey(GoodsDetailActivity.class.getName());
        click_action.getParams().putExtra("goodsId", goods.getId());
        // Tags the navigation params with the d_contents event source, the same tag
        // performClickAction sets for other clicks.
        CommonUtils.setEventTags(click_action.getParams(),
                "d_contents");
        ServiceNavigator.doClickActionWithFlags(adapter.context, click_action);
    }
}
