package so.contacts.hub.services.trafficoffence.ui;

import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

/**
 * Saves a freshly fetched record only when it reports more violations than the stored copy.
 */
class ViolationSyncTask implements Runnable{

    final TrafficViolationRecordActivity activity;

    final ViolationInfoBean bean;

    ViolationSyncTask(TrafficViolationRecordActivity activity, ViolationInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        ViolationInfoBean temp = ViolationStore.queryLocalViolation(bean.getCarProvince(), bean.getLicenseNum(),
                bean.getCarcity());

        // A first record is saved; equal or lower counts leave the store untouched, so a stale
        // response cannot replace newer local data. Example: 3 stored, 2 fetched, nothing saved.
        if (temp == null || bean.getViolationNum() > temp.getViolationNum()) {
            ViolationStore.saveViolation(bean);

            // 用户习惯映射
            UserHabitReporter.reportViolationInfo();
        }

    }

}
