/*
 * Holds two update actions: stopping an active download while leaving the update screen, and
 * handing a downloaded APK to the system package installer.
 */
package com.lorlero.depend.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 升级下载的取消与安装
 */
public class VersionUpdateManager {

    private static VersionUpdateManager instance;

    public static synchronized VersionUpdateManager getInstance() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    /**
     * 下载框的取消按钮: 停止下载并关闭升级界面
     */
    public void onDialogConfirmed(Activity activity) {
        // Cancel is skipped when nothing is downloading. The activity finishes either way.
        if (DownloadHelper.isDownloading()) {
            DownloadHelper.cancel(activity);
        }
        activity.finish();
    }

    public void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the intent start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
