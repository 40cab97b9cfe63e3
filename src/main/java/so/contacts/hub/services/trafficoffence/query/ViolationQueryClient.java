/*
 * Sends violation queries for a vehicle to a remote web service through the app's Volley queue,
 * and turns the JSON answers into ViolationInfoBean results for a ViolationCallback. The
 * queryViolation path uses the listener from setListener and a session cookie that the client
 * keeps. Each answer's Cookie value replaces the stored cookie. A captcha error loads a new image
 * on a background task, which also updates the cookie, and the next queryViolation sends that
 * cookie along with the typed code. queryViolationWithListener is a separate path: it always sends
 * the default code, sends no cookie, and reports to its own callback.
 */
package so.contacts.hub.services.trafficoffence.query;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.request.ViolationRequest;

/****
 * 车辆违章查询客户端
 * 
 */
public class ViolationQueryClient {

    static final String TAG = ViolationQueryClient.class.getSimpleName();

    /**
     * Session cookie shared with CaptchaFetcher. handleQueryResponse overwrites it from each
     * non-null answer, setting "" when the answer has no Cookie key, and queryViolation sends it
     * only when it is non-empty.
     */
    String cookie;

    /**
     * Callback for the queryViolation path and for captcha images. Handlers read it each time an
     * answer arrives, so while it is null they report nothing.
     */
    ViolationCallback listener;

    /****
     * 解析JSON相应数据并转换为ViolationInfoBean对象
     * 
     * @param jsonObject
     */
    private void handleResponseObject(JSONObject jsonObject, Vehicle car) {
        // Reached only after the status was found to be ok or unknown. A null answer produces no
        // callback at all.
        if (jsonObject == null) {
            return;
        }

        String jsonStr = jsonObject.toString();
        ViolationInfoBean info = null;
        try {
            info = new Gson().fromJson(jsonStr, ViolationInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // 保存车辆的基本信息
            info.setLicenseNum(car.getCar_no());
            info.setCarProvince(car.getCar_province());
            info.setCarcity(car.getCity_name());

            // 将html转换为object列表
            info.parseHTMLtoBeanList();
            if (listener != null) {
                listener.onQuerySuccess(info, car);
            }

        } else if (listener != null) {
            listener.onQueryError(car, parseVehicleStatus(jsonObject, "code"),
                    parseVehicleStatus(jsonObject, "vehicle_status"));
        }
    }

    /**
     * Reads any key as a string and returns "" when the answer is null or lacks the key. Callers
     * use it for Cookie, code and vehicle_status.
     */
    private String parseVehicleStatus(JSONObject jsonObject, String key) {
        String status = "";
        if (jsonObject != null) {
            try {
                status = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Decides the outcome of the queryViolation path. Example: status vcode-error with verifyCode
     * "" (a query sent with the default code) only loads a new captcha, while with verifyCode 1234
     * it also calls onVcodeError. Status ok or unknown goes to handleResponseObject. Any other
     * status, or a null answer, reports onQueryError with the parsed code and status, both "" for
     * a null answer.
     */
    void handleQueryResponse(JSONObject jsonObject, Vehicle car, String verifyCode) {
        String vehicleStatus = "", code = "";
        if (jsonObject != null) {
            // This must run before loadCaptcha below, because CaptchaFetcher sends the stored
            // cookie when it fetches the image.
            cookie = parseVehicleStatus(jsonObject, "Cookie");
            vehicleStatus = parseVehicleStatus(jsonObject, "vehicle_status");
            code = parseVehicleStatus(jsonObject, "code");

            if ("vcode-error".equals(vehicleStatus)) {
                loadCaptcha();
                if (!TextUtils.isEmpty(verifyCode) && listener != null) {
                    listener.onVcodeError();
                }
                return;
            } else if ("unknown".equals(vehicleStatus) || "ok".equals(vehicleStatus)) {
                handleResponseObject(jsonObject, car);
                return;
            }
        }
        if (listener != null) {
            // 返回异常数据
            listener.onQueryError(car, code, vehicleStatus);
        }
    }

    /**
     * Builds the form fields for queryViolation, and a null car gives an empty map. An empty or
     * null verifyCode is replaced by the default code string from resources, so vcode_num is
     * always sent.
     */
    private Map<String, String> buildParams(Context context, Vehicle car, String verifyCode) {
        Map<String, String> params = new HashMap<String, String>();

        if (car != null) {
            params.put("c", "pt_huangye");
            params.put("pinyin", car.getCity_pinyin());
            params.put("province", car.getProvince_name());
            params.put("license_plate_num", car.getCar_no());
            params.put("car_province", car.getCar_province());
            params.put("engine_num", car.getEngine_no());
            params.put("mobile_num", context.getResources().getString(R.string.default_phone));
            params.put("body_num", car.getVin_no());
            if (TextUtils.isEmpty(verifyCode)) {
                params.put("vcode_num", context.getResources()
                        .getString(R.string.default_verify_code));
            } else {
                params.put("vcode_num", verifyCode);
            }
        }

        return params;
    }

    public void loadCaptcha() {
        // CaptchaFetcher runs through TaskRunner and reports the image, or null on any failure,
        // through listener.onCaptchaLoaded.
        TaskRunner.execute(new CaptchaFetcher(this));
    }

    /**
     * Does nothing for a null car. A successful answer goes to VehicleResponseListener and on to
     * handleQueryResponse, and a failure goes to VehicleErrorListener. The stored cookie is
     * attached only when it is non-empty.
     */
    public void queryViolation(Context context, Vehicle car, String verifyCode) {
        if (car != null) {
            Map<String, String> params = buildParams(context, car, verifyCode);

            ViolationRequest request = new ViolationRequest("https://cha.wcar.net.cn/do-index.php",
                    new VehicleResponseListener(this, car, verifyCode), new VehicleErrorListener(
                            this, car), params);
            if (!TextUtils.isEmpty(cookie)) {
                request.setCookie(cookie);
            }
            // 添加到消息队列
            RequestManager.getQueue().add(request);

        }
    }

    /**
     * Needs a non-null car and context, since their getters are called directly. It always sends
     * the default captcha code and no cookie, and never reads or changes the client's cookie or
     * listener. Results go only to the given callback, through VehicleResultListener and
     * QueryErrorListener.
     */
    public void queryViolationWithListener(Context context, Vehicle car, final ViolationCallback listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "pt_huangye");
        params.put("pinyin", car.getCity_pinyin());
        params.put("province", car.getProvince_name());
        params.put("license_plate_num", car.getCar_no());
        params.put("car_province", car.getCar_province());
        params.put("engine_num", car.getEngine_no());
        params.put("mobile_num", context.getResources().getString(R.string.default_phone));
        params.put("body_num", car.getVin_no());
        params.put("vcode_num", context.getResources().getString(R.string.default_verify_code));

        ViolationRequest request = new ViolationRequest("https://cha.wcar.net.cn/do-index.php",
                new VehicleResultListener(this, car, listener), new QueryErrorListener(this,
                        listener, car), params);
        // 添加到消息队列
        RequestManager.getQueue().add(request);

    }

    public void setListener(ViolationCallback listener) {
        this.listener = listener;
    }

}
