/*
 * Runnable that looks up resolved names for the activity's departure and arrival stations through
 * the service DAO. It then hands both names to the activity's handler as message 262, under the
 * keys "start" and "end".
 */
package so.contacts.hub.services.train.ui;

import android.os.Bundle;
import android.os.Message;

import so.contacts.hub.basefunction.database.ServiceDao;
import so.contacts.hub.basefunction.utils.ServiceManager;

class StationNameResolver implements Runnable {
    final YellowPageBookTrainTicketActivity activity;

    StationNameResolver(YellowPageBookTrainTicketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
		// The lookups run on whichever thread executes run(); the results go back only through the
		// handler message below.
		ServiceDao dao = ServiceManager.getInstance().getService().getServiceDao();
        String startName =dao.resolveName(activity.departureStation);
        String endName = dao.resolveName(activity.arrivalStation);
     
        Bundle data = new Bundle();
        data.putString("start", startName);
        data.putString("end", endName);
        Message msg = new Message();
        msg.what = 262;
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}
