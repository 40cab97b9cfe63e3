/*
 * Wraps the system DownloadManager to run one download at a time into a fixed folder on external
 * storage. enqueue starts a download, or reuses the recorded one, and registers a DownloadObserver
 * on the downloads content URI with the caller's callback; queryInfo reads a download's row into a
 * DownloadInfo. The static currentDownloadId is the shared state: enqueue sets it, cancel clears
 * it through removeDownload, and isDownloading reads it.
 */
package com.lorlero.depend.version;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lorlero.depend.R;
import com.lorlero.depend.log.AppLogger;

import java.io.File;

public class DownloadHelper {
    /**
     * Content URI watched by the observer for changes to this app's downloads.
     */
    private static final Uri downloadsUri = Uri.parse("content://downloads/my_downloads");
    private static DownloadObserver observer;
    /**
     * Id of the active download, 0 when none; it is the single-download guard for enqueue, cancel
     * and isDownloading.
     */
    static long currentDownloadId = 0;

    /**
     * 下载uri文件
     *
     * @param uri
     * @param callback
     * @return downloadId
     */
    public static long enqueue(Context context, String uri, DownloadCallback callback) {
        long downloadId = 0L;

        // If a download is already recorded, no new request is made; its id is returned and only a
        // fresh observer is attached.
        if (currentDownloadId == 0) {
            DownloadManager dlManager = null;

            Uri u = Uri.parse(uri);
            DownloadManager.Request request = new DownloadManager.Request(u);
            // Allows both mobile data and Wi-Fi for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Without mounted external storage nothing is enqueued; a toast is shown and the
            // method still registers an observer and returns 0.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String filedir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/PtLives/download/";
                File pathFolder = new File(filedir);
                if (!pathFolder.exists()) {
                    pathFolder.mkdirs();
                }

                // The name joins a prefix, the current milliseconds and the URL's extension, e.g.
                // a URL ending in app.apk at time 1000 gives dratavia_1000.apk.
                String filename = "dratavia_" + System.currentTimeMillis() + "." + MimeTypeMap.getFileExtensionFromUrl(uri);
                try {
                    request.setDestinationInExternalPublicDir("/PtLives/download/", filename);
                    dlManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadId = dlManager.enqueue(request);
                    currentDownloadId = downloadId;
                } catch (Exception e) {
                    AppLogger.warn("DownloadHelper", "enqueue failed", e);
                    Toast.makeText(context, R.string.dratavia_vupdate_check_sd_card_status, Toast.LENGTH_SHORT).show();
                    // Returning here skips the observer registration and leaves currentDownloadId
                    // unchanged.
                    return 0L;
                }
            } else {
                Toast.makeText(context, R.string.dratavia_vupdate_check_sd_card_status, Toast.LENGTH_SHORT).show();
            }
        } else {
            downloadId = currentDownloadId;
        }

        // Replaces the static observer; registration with notifyForDescendants true also covers
        // rows under the downloads URI.
        observer = new DownloadObserver(callback, context);
        context.getContentResolver().registerContentObserver(downloadsUri, true, observer);
        return downloadId;
    }

    /**
     * Reads only the first row matching the given ids; when none match, status and id stay -1 and
     * the sizes stay 0.
     */
    public static DownloadInfo queryInfo(Context context, long... ids) {
        DownloadInfo info = new DownloadInfo();

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(ids);
        DownloadManager dlManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dlManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            info.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            info.id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            info.bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            info.totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            info.localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            info.localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            info.reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * Removes the recorded download and resets the id so the next enqueue starts a new request.
     */
    public static void cancel(Context context) {
        removeDownload(context, currentDownloadId);
    }

    private static void removeDownload(Context context, long ids) {
        DownloadManager dlManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager.remove cancels the download and deletes any downloaded file.
        dlManager.remove(ids);
        currentDownloadId = 0L;
    }

    /**
     * True only while enqueue has recorded an id that cancel has not yet cleared.
     */
    public static boolean isDownloading() {
        return currentDownloadId > 0;
    }
}
