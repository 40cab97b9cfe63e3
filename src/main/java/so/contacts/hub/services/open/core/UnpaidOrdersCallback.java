/*
 * Filters the server's unpaid post-paid orders against the last set-price time stored under
 * message_center/ORDER_TIME and passes the newer ones to DepositMessageManager.showUnpaidDialog.
 * The stored time moves forward only for orders actually handed over while the app is in the
 * foreground. Orders skipped in the background therefore come back on the next load.
 */
package so.contacts.hub.services.open.core;

import com.lorlero.depend.log.AppLogger;

import java.util.Iterator;
import java.util.List;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.ProcessUtils;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.bean.UnpayPostpaidOrder;
import so.contacts.hub.services.open.resp.UnpayPostpaidOrderResp;

class UnpaidOrdersCallback implements ParserTaskListener {
        final DepositMessageManager host;
        final OpenPlatformRequest parser;

        public boolean handleUnpaidOrders(UnpayPostpaidOrderResp resp) {
            boolean flag = true;
            AppLogger.info(getClass().getSimpleName(), (new StringBuilder()).append("SpeedLog initData end=").append(System.currentTimeMillis()).toString());
            if (parser.isOkResult(resp)) {
                List list = resp.getData();
                if (list != null && list.size() > 0) {
                    int length = list.size();
                    // The stored time defaults to 0, so on the first run every order with a
                    // positive set-price time is kept.
                    long storedTime = PreferenceStore.getInstance().getLong("message_center", "ORDER_TIME", 0L);
                    long latestTime = storedTime;
                    int i = 0;
                    // drop orders that are not newer than the last one handled
                    while (i < length) {
                        // Removing at index i shifts the rest of the list left, so i and length
                        // step back to recheck the same index. For example, a stored time of 100
                        // and times [50, 150, 100] leave [150].
                        if (((UnpayPostpaidOrder) list.get(i)).getSetPriceTime() <= latestTime) {
                            list.remove(i);
                            i--;
                            length--;
                        }
                        i++;
                    }
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        UnpayPostpaidOrder unpaypostpaidorder = (UnpayPostpaidOrder) iterator.next();
                        if (ProcessUtils.isAppInForeground(host.context)) {
                            host.showUnpaidDialog(unpaypostpaidorder, null);
                            // The stored time is written after each shown order that beats it, so
                            // it ends at the largest time seen even if the list is unsorted.
                            if (unpaypostpaidorder.getSetPriceTime() > latestTime) {
                                latestTime = unpaypostpaidorder.getSetPriceTime();
                                PreferenceStore.getInstance().putLong("message_center", "ORDER_TIME", Long.valueOf(latestTime));
                            }
                        }
                    } while (true);
                }
            }
            return flag;
        }

        @Override
        public boolean onTaskFailure(int i) {
            // Network and parse failures are ignored; the next foreground event calls
            // loadUnpaidOrders again.
            return true;
        }

        @Override
        public void onTaskFinish() {
        }

        @Override
        public void onTaskStart() {
        }

        @Override
        public boolean onTaskSuccess(Object obj) {
            return handleUnpaidOrders((UnpayPostpaidOrderResp) obj);
        }

        UnpaidOrdersCallback(DepositMessageManager depositmessagemanager, OpenPlatformRequest worker) {
            host = depositmessagemanager;
            parser = worker;
        }
}
