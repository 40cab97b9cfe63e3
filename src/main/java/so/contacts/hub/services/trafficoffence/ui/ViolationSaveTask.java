/*
 * Saves the given violation bean through ViolationStore every time it runs, without the
 * stored-count comparison that ViolationSyncTask makes.
 */
package so.contacts.hub.services.trafficoffence.ui;

import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

class ViolationSaveTask implements Runnable{

    final VehicleInfoSettingActivity activity;

    final ViolationInfoBean bean;

    ViolationSaveTask(VehicleInfoSettingActivity activity, ViolationInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        ViolationStore.saveViolation(bean);
    }

}
