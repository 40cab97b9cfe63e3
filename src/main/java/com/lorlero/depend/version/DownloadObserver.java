/*
 * Watches download-manager content changes for the download whose id is in
 * DownloadHelper.currentDownloadId, and sends its progress, success or failure to a
 * DownloadCallback. A success or failure clears that id and unregisters this observer, so later
 * change events do nothing.
 */
package com.lorlero.depend.version;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;

/**
 * 监听系统下载进度, 在回调所在线程上报告进度, 成功或失败
 */
class DownloadObserver extends ContentObserver {

    private final DownloadCallback callback;

    private final Context context;

    DownloadObserver(DownloadCallback callback, Context context) {
        // The callback is passed as the ContentObserver handler, so onChange runs on that
        // handler's thread.
        super(callback);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A zero id means no download is active, so the event is dropped.
        if (DownloadHelper.currentDownloadId == 0) {
            return;
        }
        DownloadInfo info = DownloadHelper.queryInfo(context, DownloadHelper.currentDownloadId);
        if (info.status == DownloadManager.STATUS_SUCCESSFUL) {
            finish();
            callback.onSuccess(info.localFilename, info.reason);
        } else if (info.status == DownloadManager.STATUS_FAILED) {
            finish();
            callback.onError(info.reason);
        } else {
            callback.onProgress(info.bytesSoFar, info.totalSize);
        }
    }

    private void finish() {
        // The id is cleared before the final callback runs.
        DownloadHelper.currentDownloadId = 0;
        context.getContentResolver().unregisterContentObserver(this);
    }
}
