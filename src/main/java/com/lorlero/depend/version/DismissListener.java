/*
 * Reacts to any dismissal of the dialog it is attached to by asking the shared task queue to skip
 * its current task.
 */
package com.lorlero.depend.version;

import android.content.DialogInterface;

import com.lorlero.depend.theme.task.TaskQueue;

class DismissListener implements DialogInterface.OnDismissListener {
   final VersionUpdateActivity activity;

   DismissListener(VersionUpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      TaskQueue.getInstance().skipCurrent();
   }
}
