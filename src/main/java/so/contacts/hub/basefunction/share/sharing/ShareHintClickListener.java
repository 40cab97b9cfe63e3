/*
 * Starts the cashback share flow when the anchor view is tapped. It hands the task's context,
 * loaded share data and product index to ShareManager.shareOrderItem.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.view.View;
import android.view.View.OnClickListener;

class ShareHintClickListener implements OnClickListener{
        final CashbackShareTask task;
        
        ShareHintClickListener(CashbackShareTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // shareData is non-null here, because the task attaches this listener only after the
            // data has loaded.
            task.manager.shareOrderItem(task.context, task.shareData, task.productIndex);
        }
    };
