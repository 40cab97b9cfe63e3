/*
 * Connects download events to the update activity: progress updates the activity's display, an
 * error hides it and shows a toast, and success records the file and starts installation.
 */
package com.lorlero.depend.version;

import android.widget.Toast;

import com.lorlero.depend.R;

class DownloadCallbackImpl extends DownloadCallback {
   final VersionUpdateActivity activity;
   final String version;

   DownloadCallbackImpl(VersionUpdateActivity activity, String version) {
      this.activity = activity;
      this.version = version;
   }

   @Override
   public void onProgress(long currentSize, long totalSize) {
      // The activity's updateProgress takes the total size first and the current size second, the
      // reverse of this callback's parameter order.
      activity.updateProgress(totalSize, currentSize);
   }

   @Override
   public void onError(String message) {
      activity.hideProgress();
      Toast.makeText(activity, R.string.dratavia_vupdate_download_error, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(String path, String message) {
      activity.hideProgress();
      // Saving the path together with the version lets a later click on the download view install
      // this file instead of downloading it again.
      activity.preferences.edit().putString("localPath", path).commit();
      activity.preferences.edit().putString("version", version).commit();
      VersionUpdateManager.getInstance().installApk(activity, path);
   }
}
