/*
 * Receives the service-staff lookup result for the host's order screen. onTaskStart reloads the
 * coupon view, onTaskFinish refreshes the order, and a valid reply is shown as the staff.
 */
package so.contacts.hub.services.open.core;

import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.resp.ServiceStaffResp;

class ParseResultHandler implements ParserTaskListener {
        final CommonCreateOrder host;
        final OpenPlatformRequest validator;

        public boolean handleResult(ServiceStaffResp result) {
            boolean flag = true;
            // Only the first valid reply is kept: once host.serviceStaffInfo is set, later results
            // are ignored. The handler returns true in every case.
            if (validator.isOkResult(result) && host.serviceStaffInfo == null) {
                host.serviceStaffInfo = result.getData();
                host.getOrderView().showStaff(host.serviceStaffInfo, false);
            }
            return flag;
        }

        @Override
        public boolean onTaskFailure(int i) {
            // Failures are swallowed, and the view keeps its current staff display.
            return true;
        }

        @Override
        public void onTaskFinish() {
            host.getOrderView().refreshOrder();
        }

        @Override
        public void onTaskStart() {
            host.getOrderView().reloadCoupon();
        }

        @Override
        public boolean onTaskSuccess(Object obj) {
            return handleResult((ServiceStaffResp) obj);
        }

        ParseResultHandler(CommonCreateOrder commoncreateorder, OpenPlatformRequest worker) {
            host = commoncreateorder;
            validator = worker;
        }
}
