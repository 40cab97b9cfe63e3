/*
 * Starts the invite share flow when the anchor view is tapped. It hands the request's context, the
 * loaded ShareDtlVo and the request type to ShareManager.shareOrderItem, which then chooses
 * between a click action and the local share screen.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.view.View;
import android.view.View.OnClickListener;

class InventDetailClickListener implements OnClickListener{
        final InventFriendTask task;
        
        InventDetailClickListener(InventFriendTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            task.manager.shareOrderItem(task.request.context, task.inventDetail, task.request.type);
        }
    };
