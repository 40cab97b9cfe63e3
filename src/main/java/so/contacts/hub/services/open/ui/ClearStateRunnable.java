/*
 * Clears the chosen service time, date and time slot on the order screen, then redraws that
 * section with the null values. As a Runnable it can be posted to run later.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

class ClearStateRunnable implements Runnable {

    final GoodsCreateOrderActivity2 activity;

    ClearStateRunnable(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void run() {
        activity.serviceTime = null;
        activity.selectedDate = null;
        activity.selectedTime = null;
        activity.showServiceTime(activity.serviceTime, activity.selectedDate, activity.selectedTime);
    }
}
