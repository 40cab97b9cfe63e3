/*
 * Hides the cashback anchor view when its close icon is tapped. It hides the task's whole anchor
 * view, not just the icon that was tapped.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.view.View;
import android.view.View.OnClickListener;

class HideViewClickListener implements OnClickListener{
        final CashbackShareTask task;
        
        HideViewClickListener(CashbackShareTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            task.shareView.setVisibility(View.GONE);
        }
    };
