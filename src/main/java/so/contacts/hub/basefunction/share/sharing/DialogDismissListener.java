/*
 * Closes one specific dialog when its close button is tapped. showCashbackDialog builds a new
 * dialog each time and binds that instance here, so each cashback dialog closes itself.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener{
        final ShareManager manager;
        final Dialog dialog;
        
        DialogDismissListener(ShareManager manager, Dialog dialog) {
            this.manager = manager;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
