/*
 * Checks the server for a newer build. checkUpdate starts a background thread that sends the
 * installed versionCode to CHECK_URL and parses the JSON reply. The reply is then posted to the
 * main-thread handler, where onChecked opens VersionUpdateActivity when hasNewVersion holds. The
 * checking flag is set before the thread starts and cleared in onChecked. While it is set, and
 * while a download runs, further calls to checkUpdate return at once.
 */
package com.lorlero.depend.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorlero.depend.R;
import com.lorlero.depend.config.EnvironmentConfig;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本: 向服务器报告当前版本号, 有更高版本时打开升级界面.
 * 从任务栈底部的页面(首页)发起的检查不提示"已是最新"和错误.
 */
public class VersionManager {

    private static final String TAG = "VersionManager";

    public static final String CHECK_URL = EnvironmentConfig.API_BASE_URL + "/version/check";

    private static VersionManager instance;

    /**
     * True from checkUpdate until onChecked runs on the main thread. A failed fetch also reaches
     * onChecked with a null answer, so it clears the flag too.
     */
    private boolean checking;

    /**
     * Bound to the main looper, so onChecked can use the Activity and show a Toast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    public void checkUpdate(Activity activity) {
        if (checking || DownloadHelper.isDownloading()) {
            return;
        }
        checking = true;
        new Thread(new CheckRunnable(this, activity)).start();
    }

    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive server version count as newer.
            return 0;
        }
    }

    /**
     * 服务器返回的版本号高于当前版本且带有下载地址时需要升级
     */
    static boolean hasNewVersion(int currentCode, JSONObject answer) {
        // Example: with currentCode 12, a reply with version_code 13 and a non-empty url gives
        // true. Version_code 12, or an empty or absent url, gives false. A missing version_code
        // reads as 0.
        return answer != null && answer.optInt("version_code") > currentCode
                && answer.optString("url").length() > 0;
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 becomes an exception, which CheckRunnable turns into a
            // null answer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the body in 1 KB chunks until read stops returning bytes at the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is released whether the body was read or an exception was thrown.
            connection.disconnect();
        }
    }

    /**
     * 在主线程处理检查结果; answer 为空表示检查失败
     */
    void onChecked(Activity activity, JSONObject answer) {
        checking = false;
        // If the answer arrives after the starting screen began finishing, nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        // Quiet mode only suppresses the toast; an available update still opens the update screen.
        boolean quiet = activity.isTaskRoot();
        if (hasNewVersion(getVersionCode(activity), answer)) {
            Intent intent = new Intent(activity, VersionUpdateActivity.class);
            // Each reply field travels as an extra. Absent fields arrive as an empty string, 0 or
            // false.
            intent.putExtra(VersionUpdateActivity.EXTRA_VERSION, answer.optString("version"));
            intent.putExtra(VersionUpdateActivity.EXTRA_URL, answer.optString("url"));
            intent.putExtra(VersionUpdateActivity.EXTRA_SIZE, answer.optLong("size"));
            intent.putExtra(VersionUpdateActivity.EXTRA_FORCE, answer.optBoolean("force"));
            intent.putExtra(VersionUpdateActivity.EXTRA_DESC, answer.optString("desc"));
            activity.startActivity(intent);
        } else if (!quiet) {
            Toast.makeText(activity, answer == null ? R.string.dratavia_vupdate_check_server_error
                    : R.string.dratavia_vupdate_check_no_new_version, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the main thread. It keeps the activity to read its versionCode and to hand it back
     * to onChecked.
     */
    static class CheckRunnable implements Runnable {

        final VersionManager manager;

        final Activity activity;

        CheckRunnable(VersionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void run() {
            JSONObject answer = null;
            try {
                // Any network error, non-200 status or JSON parse error leaves answer null.
                answer = new JSONObject(fetch(CHECK_URL + "?version_code=" + getVersionCode(activity)));
            } catch (Exception e) {
                AppLogger.warn(TAG, "check version failed", e);
            }
            // A final copy is needed for the anonymous Runnable that carries the result to the
            // main thread.
            final JSONObject result = answer;
            manager.handler.post(new Runnable() {
                public void run() {
                    manager.onChecked(activity, result);
                }
            });
        }
    }
}
