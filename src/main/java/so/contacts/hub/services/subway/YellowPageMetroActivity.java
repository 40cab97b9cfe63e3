package so.contacts.hub.services.subway;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.utils.UrlUtils;

/**
 * The metro page: the H5 page its click action names, opened for the metro code of the city the
 * user is in.
 */
public class YellowPageMetroActivity extends YellowPageH5Activity {
    boolean pageLoaded;
    boolean progressPending = true;
    String lastUrl;

    @Override
    public BaseWebViewClient createShareHelper(Context context, Handler handler) {
        return new YellowPageWebViewClient(this, context, handler);
    }

    @Override
    protected String buildPageUrl() {
        String code = SubwayCities.getCodeByName(AddressManager.getInstance().getCityName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("citycode", code.length() > 0 ? code : null);
        return UrlUtils.appendQueryParams(super.buildPageUrl(), params);
    }
}
