/*
 * Fetches the cp_info string for the movie detail screen from the CMS entry named by the
 * comm_ranking string resource. It stores the string on the activity and posts message 1 to the
 * activity's handler; MovieDetailHandler handles code 1 by calling showCpInfo.
 */
package so.contacts.hub.services.movie.ui;

import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

class LoadCpInfoRunnable implements Runnable {

    final MovieDetailActivity activity;

    LoadCpInfoRunnable(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String key = activity.getResources().getString(R.string.comm_ranking);
        // 获取cp_info
        FunView funView = TaskRunner.getInstance()
                .getCmsManager().queryServiceByName(key);
        // A null entry, click action or params ends the run with nothing stored or posted.
        if (funView != null) {
            ClickAction click_action = funView.getClick_action();
            if (click_action != null) {
                ClickParam params = click_action.getParams();
                if (params != null) {
                    activity.cpInfoJson = params.getCp_info();
                    // An empty cp_info is still stored on the activity but posts no message.
                    if (!TextUtils.isEmpty(activity.cpInfoJson)) {
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

}
