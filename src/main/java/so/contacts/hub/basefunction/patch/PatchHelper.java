/*
 * Singleton that decides how a patch is obtained. checkPatch reuses a patch URL stored under
 * patch_setting when one exists. Otherwise it posts the app's version, id, channel and current
 * patch version to the server's query_patch endpoint. The reply goes to PatchQueryCallback, which
 * stores the URL and calls startDownload. startDownload runs PatchDownloadTask on its own thread
 * and, being synchronized, keeps at most one such thread alive for this instance.
 */
package so.contacts.hub.basefunction.patch;

import android.content.Context;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.io.File;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * PatchHelper
 */
public class PatchHelper {

    private static PatchHelper instance = null;

    Thread downloadThread = null;

    private final static String queryUrl = TaskRunner.SERVER_URL + "/patchview/query_patch";

    private PatchHelper() {

    }

    public static PatchHelper getInstance() {
        if (instance == null) {
            instance = new PatchHelper();
        }
        return instance;
    }

    /**
     * Returns silently on an empty URL or when there is no network. A call made while a download
     * thread is still alive is ignored, not queued.
     */
    final synchronized void startDownload(Context context, String url, String version) {
        if (TextUtils.isEmpty(url)) {
            AppLogger.debug("PatchHelper", "downloadUrl is empty.");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            AppLogger.debug("PatchHelper", "newwork is not connected.");
            return;
        }
        if (downloadThread == null || !downloadThread.isAlive()) {
            downloadThread = new Thread(new PatchDownloadTask(this, context, url));
            downloadThread.start();
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. A null listing
     * leaves the children alone, and a path that is neither a file nor a directory is skipped.
     */
    void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        }
    }

    private void queryPatchInfo(Context context) {
        String version = AppInfoUtils.getAppVersion(context);
        String appId = AppInfoUtils.getAppId(context);
        String channel = AppInfoUtils.getChannel(context);
        AppLogger.debug("PatchHelper", "queryPatchInfo channel:" + channel);
        NoParamsRequest req = new NoParamsRequest();
        req.setParam("app_version", version);
        // app_version and baseline_version both come from getAppVersion, while new_app_version
        // uses the version name.
        req.setParam("baseline_version", AppInfoUtils.getAppVersion(context));
        req.setParam("new_app_version", AppInfoUtils.getVersionName(context));
        req.setParam("app_id", appId);
        req.setParam("channel_no", channel);
        req.setParam("patch_version", PatchVersionProvider.getPatchVersion());
        AppLogger.debug("PatchHelper", "queryPatchInfo patch_version:" + PatchVersionProvider.getPatchVersion());
        HttpClientFactory.getDefault().postParamsAsync(queryUrl, req, new PatchQueryCallback(this, context));
    }

    public void checkPatch(Context context) {
        String version = PreferenceStore.getValue("patch_setting",
                "patch_version", String.class);
        String url = PreferenceStore.getValue("patch_setting",
                "patch_url", String.class);
        // A non-empty stored URL means an earlier query found a patch that has not finished
        // downloading, so it is fetched directly without asking the server again.
        if (!TextUtils.isEmpty(url)) {
            startDownload(context, url, version);
        } else {
            queryPatchInfo(context);
        }
    }
}
