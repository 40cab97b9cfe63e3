/*
 * When the dialog's button is pressed, marks the activity's dialog as closed, dismisses it, and
 * hands the activity to the shared update manager.
 */
package com.lorlero.depend.version;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
   final VersionUpdateActivity activity;

   ConfirmClickListener(VersionUpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.dialogClosed = true;
      dialog.dismiss();
      VersionUpdateManager.getInstance().onDialogConfirmed(activity);
   }
}
