/*
 * Handler on the given looper that passes search tasks to the manager: a message with what 0
 * carries a SearchTask in obj, which goes to manager.dispatchTask.
 */
package so.contacts.hub.basefunction.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.search.bean.SearchTask;

class SearchHandler extends Handler {
    final SearchManager manager;

    public SearchHandler(SearchManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // This drops every what-0 message still queued, so only this message's task is
                // dispatched from the current backlog; a null obj dispatches nothing at all.
                removeMessages(0);
                if (message.obj != null) {
                    manager.dispatchTask((SearchTask) message.obj);
                }
                break;
        }
    }
}
