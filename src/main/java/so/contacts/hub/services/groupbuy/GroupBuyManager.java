/*
 * Chooses the group-buy backend from TaskRunner.groupBuyType: 1 selects the DianPing API and its
 * option labels, while 2 and every other value select the normal API and its labels. On every
 * call, getDataSource also copies a non-empty TaskRunner.serverUrl into the chosen backend's
 * config baseUrl, so those TaskRunner fields need to be set before it is called.
 */
package so.contacts.hub.services.groupbuy;

import so.contacts.hub.R;

import android.content.Context;
import android.text.TextUtils;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.groupbuy.dianping.DianPingConfig;
import so.contacts.hub.services.groupbuy.dianping.DianPingGroupBuyApi;
import so.contacts.hub.services.groupbuy.normal.ApiConfig;
import so.contacts.hub.services.groupbuy.normal.NormalGroupBuyApi;

/** 团购模块数据访问支持类 */
public class GroupBuyManager {
    public static GroupBuyDataSource getDataSource() {
        GroupBuyDataSource source;

        // Case 2 and the default are identical, so an unknown type falls back to the normal API.
        switch (TaskRunner.groupBuyType) {
            case 1:
                // A null or empty serverUrl leaves the config's existing baseUrl in place.
                if (!TextUtils.isEmpty(TaskRunner.serverUrl))
                    DianPingConfig.baseUrl = TaskRunner.serverUrl;
                source = DianPingGroupBuyApi.getInstance();
                break;
            case 2:
                if (!TextUtils.isEmpty(TaskRunner.serverUrl))
                    ApiConfig.baseUrl = TaskRunner.serverUrl;
                source = NormalGroupBuyApi.getInstance();
                break;
            default:
                if (!TextUtils.isEmpty(TaskRunner.serverUrl))
                    ApiConfig.baseUrl = TaskRunner.serverUrl;
                source = NormalGroupBuyApi.getInstance();
                break;
        }

        return source;
    }

    public static String[] getOptionLabels(Context context) {
        String[] options;

        // Uses the same mapping as getDataSource, so the labels match the backend it returns.
        switch (TaskRunner.groupBuyType) {
            case 1:
                options = context.getResources().getStringArray(R.array.groupbuy_options_dianping);
                break;
            case 2:
                options = context.getResources().getStringArray(R.array.groupbuy_options);
                break;
            default:
                options = context.getResources().getStringArray(R.array.groupbuy_options);
                break;
        }

        return options;
    }
}
