/*
 * Response to a captcha check. It adds registerStatus to the shared response fields and defines
 * two error codes.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

public class CheckCaptchaResponse extends BaseResponseData {
    private static final long serialVersionUID = 1L;
    public int registerStatus;
    
    /**
     * Held as strings in the same form as the inherited ret_code, not as ints.
     */
    public static final String LOGIN_FAILED_CODE_TIMES_LIMIT = "-100015";
    public static final String LOGIN_FAILED_TONG_DUN_FORBIDDEN_CODE = "-100016";

    public CheckCaptchaResponse() {
        Class<Hack> hack = Hack.class;
    }
}
