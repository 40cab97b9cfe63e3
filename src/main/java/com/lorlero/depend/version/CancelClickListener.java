/*
 * Handles a click on the cancel view by dismissing the activity's update dialog and then finishing
 * the activity.
 */
package com.lorlero.depend.version;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final VersionUpdateActivity activity;

   CancelClickListener(VersionUpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.updateDialog.dismiss();
      activity.finish();
   }
}
