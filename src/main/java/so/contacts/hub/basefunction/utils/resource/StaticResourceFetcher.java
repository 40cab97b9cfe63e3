/*
 * initStaticData downloads seven static data files, at most once per 24 hours, and hands each one
 * to ResourceTypeDispatcher by its type code. fetchUrl sends a conditional GET whose If-None-Match
 * and If-Modified-Since values come from validators stored in PreferenceStore under the MD5 of the
 * URL. On first use, the validator is read from a bundled asset. A 200 response passes the body to
 * handleStream and saves the new validators. Any other status, or a failed request, ends in
 * dispatchType instead.
 */
package so.contacts.hub.basefunction.utils.resource;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.crypto.Md5Hash;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import com.lorlero.depend.log.AppLogger;

public class StaticResourceFetcher {
    private static final String logTag = StaticResourceFetcher.class.getSimpleName();

    public StaticResourceFetcher() {
        // Loads the hotfix library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * The \A delimiter makes Scanner return the whole UTF-8 asset as one token. The result is
     * wrapped in double quotes so it has the quoted form of an ETag, while a missing or unreadable
     * asset gives an empty, unquoted string.
     */
    private static String readAsset(String path) {
        String result = "";
        InputStream is = null;

        try {
            is = ContactsApp.getAppContext().getAssets().open(path);
            result = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        if (!TextUtils.isEmpty(result))
            result = "\"" + result + "\"";
        return result;
    }

    public static void initStaticData() {
        long lastUpdateTime = PreferenceStore.getValue("pt_static_resource_etag_share",
                "pt_static_resource_last_update", Long.class);
        AppLogger.info(logTag, "initStaticYellowPageData>>" + lastUpdateTime);
        // Fetches only once 86,400,000 ms have passed since the stored time; for example, a run 23
        // hours ago skips every fetch.
        if (System.currentTimeMillis() - lastUpdateTime >= 24 * 60 * 60 * 1000) {
            /* telephone area file */
            fetchUrl("http://dl.example/file/?name=telArea.sf", 5);

            /* express company list file */
            fetchUrl("http://dl.example/file/?name=express.txt", 1);

            /* city list file */
            fetchUrl("http://dl.example/file/?name=citylist.txt", 0);

            /* water, electricity and gas file */
            fetchUrl("http://dl.example/file/?name=weg_data.txt", 6);

            /* traffic violation city list file */
            fetchUrl("http://dl.example/file/?name=violation_city.txt", 4);

            /* train ticket list file */
            fetchUrl("http://dl.example/file/?name=train_ticket.txt", 3);

            /* flight city list file */
            fetchUrl("http://dl.example/file/?name=flight_city.txt", 7);

            // Stored after all seven fetches whatever their outcome, since fetchUrl reports no
            // failure, so a failed download waits for the next 24-hour window.
            PreferenceStore.putValue("pt_static_resource_etag_share",
                    "pt_static_resource_last_update", System.currentTimeMillis());
        }
    }

    /**
     * The stream is closed after dispatch in every case, so handlers must finish reading it before
     * they return.
     */
    private static void handleResponse(InputStream is, int statusCode, int type) {
        AppLogger.info(logTag, "disposeReqResult statusCode: " + statusCode + " ,type: " + type);
        switch (statusCode) {
            case 200:
                ResourceTypeDispatcher.handleStream(is, type);
                break;
            case 304:
                ResourceTypeDispatcher.dispatchType(type);
                break;
            default:
                ResourceTypeDispatcher.dispatchType(type);
                break;
        }

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void fetchUrl(String url, int type) {
        InputStream content = null;
        HttpResponse response = null;
        // Defaults to 304, so any outcome without a body, including exceptions, is routed to
        // dispatchType.
        int statusCode = 304;
        // The URL's MD5 is the preference key for this URL's validator.
        String reqKey = Md5Hash.md5(url);
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

        setETag(httpGet, url, reqKey);
        try {
            response = httpClient.execute(httpGet);
            if (response != null && response.getStatusLine() != null
                    && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                content = response.getEntity().getContent();
                // Validators are saved only on a 200, so other replies keep the stored ones.
                saveETag(response, reqKey);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            int responseCode = response != null && response.getStatusLine() != null ? response
                    .getStatusLine().getStatusCode() : 0;

            // The real status is passed only when a body was obtained; for example, a 500 reply
            // leaves content null and is reported as 304. The connection manager shuts down only
            // after handling, so the body is read while the connection is still open.
            handleResponse(content, content != null ? responseCode : statusCode, type);
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Stores "Last-Modified♀ETag" when both headers are present, the ETag alone when Last-Modified
     * is absent, and an empty string when only Last-Modified came back. For example, X and "a"
     * store X♀"a". Header names are matched case-sensitively, and an empty stored value makes the
     * next setETag read the asset again.
     */
    private static void saveETag(HttpResponse response, String reqKey) {
        if (null != response) {
            String reqMD5FlagValue = "";
            String reqFlagValue = "";
            Header[] headers = response.getAllHeaders();
            if (null != headers) {
                for (Header header : headers) {
                    String name = header.getName();
                    if (name.equals("Last-Modified"))
                        reqMD5FlagValue = header.getValue();
                    if (name.equals("ETag"))
                        reqFlagValue = header.getValue();
                }
            }
            if (!TextUtils.isEmpty(reqMD5FlagValue)) {
                if (!TextUtils.isEmpty(reqFlagValue)) {
                    reqFlagValue = reqMD5FlagValue + "♀" + reqFlagValue;
                } else {
                    reqFlagValue = "";
                }
            }
            PreferenceStore.putValue("pt_static_resource_etag_share", reqKey,
                    reqFlagValue);
        }
    }

    private static void setETag(HttpGet httpGet, String url, String reqKey) {
        if (null != httpGet) {
            String reqFlagValue = PreferenceStore.getValue("pt_static_resource_etag_share",
                    reqKey, String.class);
            if (!TextUtils.isEmpty(reqFlagValue)) {
                // Splits a combined value back into its Last-Modified and ETag parts, reversing
                // saveETag.
                if (reqFlagValue.contains("♀")) {
                    String[] datas = reqFlagValue.split("♀");
                    String reqMD5FlagValue = datas[0];
                    httpGet.setHeader("If-Modified-Since", reqMD5FlagValue);
                    String ifNoneMatch = datas[1];
                    httpGet.setHeader("If-None-Match", ifNoneMatch);
                } else {
                    httpGet.setHeader("If-None-Match", reqFlagValue);
                }
            } else {
                // No stored validator yet: use the bundled asset named after the URL's "=" as ETag
                int ss = url.lastIndexOf("=");
                String etagIndex = "";
                if (ss != -1) {
                    // For example, "...?name=express.txt" gives the asset name express.txt; a URL
                    // without "=" gives an empty name.
                    etagIndex = url.substring(ss + 1);
                }
                String etag = readAsset(etagIndex);
                
                httpGet.setHeader("If-None-Match", etag);
                // The asset ETag is stored at once, so later requests use the stored value; an
                // empty result leads to another asset read next time.
                PreferenceStore.putValue("pt_static_resource_etag_share", reqKey, etag);
            }
        }
    }
}
