/*
 * Request callback for the red-dot refresh. On success it parses the JSON reply, and when its code
 * is 0 it turns the data field into a list of SyncDataInfo with the shared Gson and hands it to
 * HomeFragment.recordDotTabSync. Errors are ignored.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * <p>
 * Description: 刷新红点数据的请求回调
 * </p>
 */
class DotRefreshCallback implements RequestListener {

    final HomeFragment homeFragment;

    DotRefreshCallback(HomeFragment hf) {
        homeFragment = hf;

    }

    @Override
    public void onSuccess(String result) {
        // A fragment no longer attached to an activity, or whose activity is finishing, gets no
        // update.
        if (homeFragment.getActivity() == null || homeFragment.getActivity().isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json_result = new JSONObject(result);
            int rspCode = -1;
            rspCode = json_result.getInt("code");

            if (rspCode == 0) {
                String data = json_result.getString("data");
                // DotRefreshTypeToken carries the generic List<SyncDataInfo> type, which a plain
                // class literal cannot give Gson.
                Type typeToken = new DotRefreshTypeToken(this).getType();
                List<SyncDataInfo> syncDataList = TaskRunner.GSON
                        .fromJson(data, typeToken);
                homeFragment.recordDotTabSync(syncDataList);
                AppLogger.debug(homeFragment.TAG, "refresh dot success");
            }
        } catch (JSONException e) {
            // A missing code or data field also lands here, so nothing is recorded.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
