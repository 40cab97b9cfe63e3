/*
 * Decides on a click whether to install a previously downloaded APK or start a new download, using
 * the path and version saved in the activity's preferences after an earlier success.
 */
package com.lorlero.depend.version;

import android.view.View;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
   final VersionUpdateActivity activity;
   final String version;
   final String url;
   final long fileSize;

   DownloadClickListener(VersionUpdateActivity activity, String version, String url, long fileSize) {
      this.activity = activity;
      this.version = version;
      this.url = url;
      this.fileSize = fileSize;
   }

   @Override
   public void onClick(View view) {
      String oldVersion = activity.preferences.getString("version", "");
      String localPath = activity.preferences.getString("localPath", "");

      // Reuse needs both conditions: the saved file must still exist and its recorded version must
      // equal the one being offered.
      if (new File(localPath).exists() && oldVersion.equals(version)) {
         VersionUpdateManager.getInstance().installApk(activity, localPath);
         // In a forced update the dialog and activity stay open while installation starts.
         if (!activity.forceUpdate) {
            activity.updateDialog.dismiss();
            activity.finish();
         }
      } else {
         // The dialog is closed before the download begins so only the progress display remains.
         activity.updateDialog.dismiss();
         activity.startDownload(version, url, fileSize);
      }
   }
}
