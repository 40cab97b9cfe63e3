/*
 * Handles a tap on a child category cell. It logs an analytics event with the category name, tags
 * the click action's params with the adapter's source when one is set, and then hands the action
 * to the navigator, so the tags are in place before navigation.
 */
package so.contacts.hub.services.open.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.ChildCategoryInfo;

class ChildCategoryClickListener implements View.OnClickListener {
    final ChildCategoryAdapter adapter;
    final int position;
    final ChildCategoryInfo info;

    ChildCategoryClickListener(ChildCategoryAdapter adapter, int position, ChildCategoryInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when the adapter's current list has shrunk so that the captured position
        // no longer falls inside it.
        if(position < adapter.categories.size()){
            Analytics.onEventWithValue(adapter.context,
                    "cnt_category_home_category_click_",
                    info.getName());

            if (!TextUtils.isEmpty(adapter.source)) {
                CommonUtils.setEventTags(info.getClick_action().getParams(), adapter.source + "-d_homecategory");
            }
            ServiceNavigator.doClickActionWithFlags(adapter.context,info.getClick_action());
        }
    }
}
