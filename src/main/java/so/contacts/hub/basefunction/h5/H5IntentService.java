/*
 * Background service that runs the H5TaskManager singleton's task once for each intent, on the
 * IntentService worker thread.
 */
package so.contacts.hub.basefunction.h5;

import android.app.IntentService;
import android.content.Intent;

public class H5IntentService extends IntentService {

    public H5IntentService() {
        super("H5IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        H5TaskManager.getInstance().runTask();
    }
}
