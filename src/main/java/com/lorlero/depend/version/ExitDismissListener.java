/*
 * On any dismissal of its dialog, marks the activity's dialog as closed and finishes the activity.
 */
package com.lorlero.depend.version;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnDismissListener {
   final VersionUpdateActivity activity;

   ExitDismissListener(VersionUpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      activity.dialogClosed = true;
      activity.finish();
   }
}
