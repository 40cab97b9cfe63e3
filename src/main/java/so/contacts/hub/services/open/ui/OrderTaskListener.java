/*
 * Receives the parsed service-staff reply, showing loading when the task starts and hiding it when
 * the task finishes. A reply that orderService accepts as OK fills activity.serviceStaffInfo and
 * refreshes the staff view. This happens only while no staff info is set, so the first valid
 * result wins.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.ServiceStaffResp;

class OrderTaskListener implements ParserTaskListener {
    final GoodsCreateOrderActivity2 activity;
    final OpenPlatformRequest orderService;

    OrderTaskListener(GoodsCreateOrderActivity2 activity,OpenPlatformRequest orderService){
        this.activity = activity;
        this.orderService = orderService;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onTaskStart() {
        activity.showLoading();
    }

    @Override
    public void onTaskFinish() {
        activity.hideLoading();
    }

    @Override
    public boolean onTaskSuccess(Object data) {
        return handleResponse((ServiceStaffResp) data);
    }

    public boolean handleResponse(ServiceStaffResp data){

        if(orderService.isOkResult(data)) {
            if(activity.serviceStaffInfo == null) {
                activity.serviceStaffInfo = data.getData();
                activity.refreshStaffView(false);
            }
        }

        // Returns true whether or not the reply was OK; onTaskFailure also returns true.
        return true;
    }

    @Override
    public boolean onTaskFailure(int code) {
        return true;
    }
}
