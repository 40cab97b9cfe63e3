/*
 * Turns CMS server replies into CMSResponseBaseData, fetching them first when asked, either
 * blocking or through a callback. parseResponse chooses the parser by URL: SECKILLS_FULL_URL
 * replies go to the legacy parser, which ignores data versions, and all others go to the versioned
 * parser followed by a category tag step. Both parsers give an object only for result code 1 with
 * non-empty data and return null in every other case, including malformed JSON.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.CmsCallback;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;

public class CmsResponseParser {
    
    private static final String TAG = CmsResponseParser.class.getSimpleName();
    
    public CmsResponseParser() {
    }
    
    /**
     * Fetches and parses CMS data synchronously.
     * <p>Return value: {@code CMSResponseBaseData} instance, or null if the response holds no usable data.
     * Throw a {@link DrataviaException} if http response error. */
    public static CMSResponseBaseData fetchCmsData(String url, RequestParams params) throws DrataviaException {
        // Blocks until the response arrives and throws DrataviaException on an HTTP error.
        // AdOperateManager calls this from its HandlerThread.
        String responseStr = HttpClientFactory.getSecondary().postParams(url, params);
        AppLogger.debug(TAG, "url=" + url + " get cms data=" + responseStr);
        // Because routing goes by url, the same body can parse differently for different
        // endpoints.
        return parseResponse(url, responseStr);
    }
    
    /**
     * Fetches CMS data asynchronously; the response is parsed by {@link #parseResponse(String, String)}
     * before being passed to the callback, and may be null. */
    public static void fetchCmsDataAsync(String url, RequestParams params, final CmsCallback cmsCallback) {
        CmsResponseListener callback = new CmsResponseListener(url, cmsCallback);
        HttpClientFactory.getSecondary().postParamsAsync(url, params, callback);
    }
    
    /**
     * Only SERVICES_NEW_URL replies are tagged, with category 1; other replies and null results
     * pass through unchanged.
     */
    private static void applyCategoryTag(CMSResponseBaseData mCmsResponseBaseData, String url) {
        if (mCmsResponseBaseData == null) {
            return;
        }
        // 1:SERVICES_NEW_URL分类
        if (ApiUrls.SERVICES_NEW_URL.equals(url)) {
            mCmsResponseBaseData.setCategoryTag(1);
        }
    }
    
    /**
     * Parse the response string to {@link CMSResponseBaseData} without a data version. */
    public static CMSResponseBaseData parseLegacyResponse(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            AppLogger.debug(TAG, "getCMSServices responseStr is null.");
            return null;
        }
        
        JSONObject resonseObject;
        String data = "";
        // -1 means no code was found; it also stays -1 when parsing throws before the code is
        // read, which ends in null below.
        int ret_code = -1;
        long versionCode = 0;
        
        try {
            resonseObject = new JSONObject(responseStr);
            if (resonseObject.has("ret_code")){
                ret_code = resonseObject.getInt("ret_code");
            }else if (resonseObject.has("code")){
                ret_code = resonseObject.getInt("code");
            }else {
                ret_code = -1;
            }

            // Code 0 means the server has nothing newer and code -1 a server-side failure; both
            // give null.
            if (ret_code == 0) {
                AppLogger.debug(TAG, "getCMSServices no new data.");
                return null;
            }
            
            if (ret_code == -1) {
                AppLogger.debug(TAG, "getCMSServices server exception.");
                return null;
            }
            
            // Any code other than 0, -1 and 1 leaves data empty and so returns null below.
            // Example: {"ret_code":1,"data":"[...]","server_time":42} gives code 1, that data and
            // server_time 42; a missing server_time becomes 0.
            if (ret_code == 1) {
            	versionCode = resonseObject.optLong("server_time");
                data = resonseObject.getString("data");
                if (TextUtils.isEmpty(data)) {
                    AppLogger.debug(TAG, "getCMSServices data is null.");
                    return null;
                }
            }
            
        } catch (JSONException e) {
            // A JSONException is only printed; the checks below then turn the half-filled fields
            // into null, for example when a missing "data" key leaves data empty.
            e.printStackTrace();
        }
        
        AppLogger.info(TAG, "data:" + data);
        AppLogger.info(TAG, "ret_code:" + ret_code);
        
        if (ret_code == -1 || TextUtils.isEmpty(data)) {
            return null;
        }
        
        CMSResponseBaseData cmsResponseBaseData = new CMSResponseBaseData();
        cmsResponseBaseData.setRet_code(ret_code);
        cmsResponseBaseData.setData(data);
        cmsResponseBaseData.setServer_time(versionCode);
        
        return cmsResponseBaseData;
    }
    
    /**
     * Parse the response string to {@link CMSResponseBaseData} after retrieving
     * ret_code, data_version and data. */
    public static CMSResponseBaseData parseVersionedResponse(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            AppLogger.debug(TAG, "getCMSServices responseStr is null.");
            return null;
        }
        
        // dataVersion stays -1 for every code except 1, so 1 is the only code that can produce a
        // result.
        int retCode = -1;
        int dataVersion = -1;
        String data = "";
        long versionCode = 0;
        
        try {
            JSONObject resonseObject = new JSONObject(responseStr);
            retCode = resonseObject.has("ret_code") ? resonseObject.getInt("ret_code") :
                (resonseObject.has("code") ? resonseObject.getInt("code") : -1);
            
            switch (retCode) {
            case 0:
                // no new data
                AppLogger.debug(TAG, "getCMSServices no new data.");
                return null;
                
            case -1:
                // server exception
                AppLogger.debug(TAG, "getCMSServices server exception.");
                return null;
                
            case 1:
                // getInt throws when data_version is missing, which ends as null through the catch
                // and the final check; version 0 is rejected outright.
                dataVersion = resonseObject.getInt("data_version");
                if (dataVersion == 0) {
                    AppLogger.debug(TAG, "getCMSServices data version is 0.");
                    return null;
                } else {
                    data = resonseObject.getString("data");
                    if (TextUtils.isEmpty(data)) {
                        AppLogger.debug(TAG, "getCMSServices data is null.");
                        return null;
                    }
                }
                // falls through to read server_time
                
            default:
                // Reached from code 1 after the checks above, or for codes other than 0, -1 and 1,
                // whose result is then dropped because dataVersion is still -1. Example:
                // {"ret_code":1,"data_version":5,"data":"[...]","server_time":42} gives version 5
                // and server_time 42.
                String server_time = "server_time";
                versionCode = resonseObject.optLong(server_time);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (retCode == -1 || dataVersion == -1 || TextUtils.isEmpty(data)) {
            return null;
        }
        
        CMSResponseBaseData cmsResponseBaseData = new CMSResponseBaseData();
        cmsResponseBaseData.setRet_code(retCode);
        cmsResponseBaseData.setData_version(dataVersion);
        cmsResponseBaseData.setData(data);
        cmsResponseBaseData.setServer_time(versionCode);
        
        return cmsResponseBaseData;
    }
    
    /**
     * Package-private entry shared by fetchCmsData and CmsResponseListener.
     */
    static CMSResponseBaseData parseResponse(String url, String responseStr) {
        CMSResponseBaseData cmsResponseBaseData;
        if (ApiUrls.SECKILLS_FULL_URL.equals(url)) {
            cmsResponseBaseData = CmsResponseParser.parseLegacyResponse(responseStr);
        } else {
            cmsResponseBaseData = CmsResponseParser.parseVersionedResponse(responseStr);
            applyCategoryTag(cmsResponseBaseData, url);
        }
        return cmsResponseBaseData;
    }
    
}
