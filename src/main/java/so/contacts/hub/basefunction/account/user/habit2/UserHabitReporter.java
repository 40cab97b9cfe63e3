/*
 * Static entry points that exchange user habit data with the server. getUserHabitData fetches the
 * stored habits. The three report methods post to REPORT_USER_HABIT_URL with one "data" parameter:
 * reportListData and reportViolationInfo build a one-element JSON array holding the token and one
 * field, while reportUserHabitData sends the pending set that UserInfoManager builds. Each request
 * has its own callback from this package, so only the full report is checked by ret_code before
 * pending data is flushed. All requests are asynchronous and return at once.
 */
package so.contacts.hub.basefunction.account.user.habit2;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

/**
 * @Description: 用户偏好数据上报/获取管理
 */
public class UserHabitReporter {
	
	/**
	 * 获取用户偏好数据
	 */
	public static void getUserHabitData(){
		String url = TaskRunner.GET_USER_HABIT_URL;
		String params = "";
		// The fetch sends no parameters, and GetHabitDataCallback saves whatever habit it parses.
		HttpClientFactory.getDefault().getAsync(url, params, new GetHabitDataCallback());
	}
	
    /**
     * 上传用户某一字段的列表数据
     * 
     * @param editType
     *            要上传的字段类型
     * @param editData
     *            上传json中那个字段对应的json串
     * @param listener
     *            上传完成的回调监听
     */
    public static void reportListData(final int editType, final List<?> editData, RequestListener listener) {
    	// A null list sends nothing, and the listener is never called.
    	if(editData == null){
    		return;
    	}
    	
    	String httpUpKey = "";
        // The edit type picks the JSON key for the list. For example, 2 becomes "mobile_list", 3
        // becomes "address" and 8 becomes "weg". Values outside 1 to 8 leave the key as
        // initialised above.
        switch (editType) {
            case 1:
            	httpUpKey = "name_list";
                break;
            case 2:
            	httpUpKey = "mobile_list";
                break;
            case 4:
            	httpUpKey = "car";
                break;
            case 3:
            	httpUpKey = "address";
                break;
            case 5:
            	httpUpKey = "passenger";
                break;
            case 6:
            	httpUpKey = "qq";
                break;
            case 7:
            	httpUpKey = "game_account";
                break;
            case 8:
            	httpUpKey = "weg";
                break;
            default:
                break;
        }
        
        JSONObject upData = new JSONObject();
        try {
			upData.put("token", AccountManager2.getInstance().getToken());
			// Gson writes the list as JSON array text, and JSONArray parses it back so that it
			// nests as an array rather than a quoted string. A JSONException drops the report
			// without calling the listener.
			upData.put(httpUpKey, new JSONArray(new Gson().toJson(editData)));			
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
    	
        List<JSONObject> list = new ArrayList<>();
    	// List.toString of one JSONObject gives "[{...}]", so the server receives a JSON array
    	// with a single entry.
    	list.add(upData);
    	
        String url = TaskRunner.REPORT_USER_HABIT_URL;
        NoParamsRequest params = new NoParamsRequest();
        params.setParam("data", list.toString());
        // This wrapper only forwards the response. Unlike reportUserHabitData, it does not check
        // ret_code or call flushHabits.
        ReportHabitCallbackWrapper callback = new ReportHabitCallbackWrapper(listener);
        HttpClientFactory.getDefault().postParamsAsync(url, params, callback);
    }
	
    /**
     * 上传数据
     * 
     * @param listener
     *            上传完成的回调监听
     */
    public static void reportUserHabitData(Context context, RequestListener listener, boolean isShowToast) {
        // Without network it returns at once and shows a toast only if asked. The listener is not
        // called in this case.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (isShowToast) {
                ToastUtil.showToast(context, R.string.dratavia_no_net, false);
            }
            return;
        }
        
		// With nothing pending, the listener gets onSuccess(null) at once and no request is made.
		if (!UserInfoManager.getInstance().hasPendingHabit()) {
            AppLogger.debug("AccountInfoUtil", "ReportUserHabitData = [ do not need upload]");
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        
        String url = TaskRunner.REPORT_USER_HABIT_URL;
        // The JSON text is sent as UserInfoManager returns it, with no token added here.
        String uploadJson = UserInfoManager.getInstance().getJsonString();
        
        NoParamsRequest params = new NoParamsRequest();
    	params.setParam("data", uploadJson);
    	ReportHabitDataCallback callback = new ReportHabitDataCallback(listener);
        HttpClientFactory.getDefault().postParamsAsync(url, params, callback);
    }
    
    /**
     * 上传违章信息
     */
    public static void reportViolationInfo() {
    	JSONObject upData = new JSONObject();
    	try {
    		upData.put("token", AccountManager2.getInstance().getToken());
			// The stored violations are loaded on the calling thread before the request is queued.
			// A JSONException aborts without any request or log line beyond the stack trace.
			List<ViolationInfoBean> violationInfos = ViolationStore.loadOrderViolations();
			upData.put("violationInfo", new JSONArray(new Gson().toJson(violationInfos)));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
    	
    	List<JSONObject> list = new ArrayList<JSONObject>();
    	list.add(upData);
    	
    	String url = TaskRunner.REPORT_USER_HABIT_URL;
        NoParamsRequest params = new NoParamsRequest();
        params.setParam("data", list.toString());
        // No caller is told the outcome, because this callback only logs it.
        ViolationReportCallback callback = new ViolationReportCallback();
        HttpClientFactory.getDefault().postParamsAsync(url, params, callback);
    }
}
