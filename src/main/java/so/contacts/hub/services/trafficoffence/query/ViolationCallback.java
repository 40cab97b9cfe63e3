/*
 * Receives the outcomes of ViolationQueryClient: success with the parsed bean and its vehicle,
 * errors with code and status strings (empty when not known), a freshly loaded captcha image, and
 * a rejected typed captcha.
 */
package so.contacts.hub.services.trafficoffence.query;

import android.graphics.Bitmap;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

public interface ViolationCallback {
    public void onQuerySuccess(ViolationInfoBean info, Vehicle car);
    
    public void onQueryError(Vehicle car, String code, String vehicleStatus);
    
    public void onCaptchaLoaded(Bitmap bitmap);
    
    /***
     * 验证码校验
     */
    public void onVcodeError();
}
