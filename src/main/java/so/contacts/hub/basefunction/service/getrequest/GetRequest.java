/*
 * Builds the request that fetches hotkey words, recommended words, operation config, yellow-page
 * data and search data, paired with GetResponse for the reply. The constructor fills one parameter
 * group per data kind with the locally stored version and sets need_update to 1. The
 * operation-config group also carries platform, city, province and network type. setParams
 * serializes the whole object with gson into a single config parameter and adds the app version.
 */
package so.contacts.hub.basefunction.service.getrequest;

import java.io.Serializable;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.location.LocationHelper;
import so.contacts.hub.basefunction.net.bean.BaseRequest;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.search.manager.HotkeyWordsManager;
import so.contacts.hub.basefunction.search.manager.RecommendWordsManager;
import so.contacts.hub.basefunction.storage.db.DataVersionProvider;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.PackageUtils;
import so.contacts.hub.basefunction.utils.ServiceLocator;

/**
 * 获取数据接口
 * 
 */
public class GetRequest extends BaseRequest implements Serializable
{
    /**
     * Gson uses these field names as the JSON keys inside the config parameter, because no naming
     * annotations are shown.
     */
    private HotkeyParams hotkey;

    private RecommendParams recomment;

    private OpConfigParams opconfig;

    private YellowDataParams yellow_data;

    private SearchDataParams search_data;

    public GetRequest()
    {
        super();
        // Version store consulted for the yellow-page and search data versions below.
        DataVersionProvider mProvider = ServiceLocator.getInstance().getDataManager().getVersionProvider();

        hotkey = new HotkeyParams(this);
        hotkey.version = HotkeyWordsManager.getInstance().getVersion();
        hotkey.need_update = 1;

        recomment = new RecommendParams(this);
        recomment.version = RecommendWordsManager.getInstance().getVersion();
        recomment.need_update = 1;

        opconfig = new OpConfigParams(this);
        opconfig.version = RemindHelper.getConfigVersion();
        opconfig.need_update = 1;
        opconfig.platform = LocationHelper.getInstance().getPlatform();
        // String.valueOf turns the city and province values from LocationHelper into text for the
        // request.
        opconfig.city = String.valueOf(LocationHelper.getInstance().getCity());
        opconfig.province = String.valueOf(LocationHelper.getInstance().getProvince());
        opconfig.network = NetworkUtils.getNetworkType(ContactsApp.getInstance());

        yellow_data = new YellowDataParams(this);
        yellow_data.version = mProvider.getVersion(DataVersionProvider.TYPE_YELLOW_DATA);
        // Both data groups send city code 0 rather than the located city.
        yellow_data.city_code = 0;

        search_data = new SearchDataParams(this);
        search_data.version = mProvider.getVersion(DataVersionProvider.TYPE_SEARCH_DATA);
        search_data.city_code = 0;
    }

    @Override
    protected void setParams(Map<String, String> params)
    {
        // Serializing this object puts every parameter group filled in the constructor into one
        // JSON value.
        params.put("config", TaskRunner.gson.toJson(this));
        params.put("app_version", PackageUtils.getVersionName(ContactsApp.getInstance()));
    }
}
