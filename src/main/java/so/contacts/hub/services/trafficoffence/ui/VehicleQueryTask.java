/*
 * Looks up region information for a plate string through the template DAO and posts the result to
 * the activity's handler as code 3.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.os.Message;

import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.trafficoffence.bean.RegionBean;

class VehicleQueryTask implements Runnable{

    final VehicleInfoSettingActivity activity;

    final String vehicleNo;

    VehicleQueryTask(VehicleInfoSettingActivity activity, String vehicleNo) {
        this.activity = activity;
        this.vehicleNo = vehicleNo;
    }

    @Override
    public void run() {
        // 查询车牌区域信息
        RegionBean info = ServiceManager.getInstance().getService().getTemplateDao().queryCityByName(vehicleNo);

        Message msg = new Message();
        msg.what = 3;
        // A null lookup result is still sent, and VehicleInfoHandler's instanceof check then skips
        // it.
        msg.obj = info;
        activity.handler.sendMessage(msg);
    }

}
