/*
 * Closes the manager's invite dialog on tap. It reads manager.shareDialog at click time, so it
 * closes whatever dialog that field holds then.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener{
        final ShareManager manager;
        
        DismissClickListener(ShareManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View v) {
            manager.shareDialog.dismiss();
        }
    };
