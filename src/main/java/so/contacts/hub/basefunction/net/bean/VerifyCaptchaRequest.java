/*
 * Sends a captcha check for a mobile number under a command chosen by the caller, with accSource
 * and accType both fixed at 1. The decodeResponse and createResponse overrides go through
 * protected helpers that produce a VerifyCaptcharResponse.
 */
package so.contacts.hub.basefunction.net.bean;

import so.contacts.hub.basefunction.net.exception.DrataviaParseException;

public class VerifyCaptchaRequest extends BaseRequest {
    public String check_code;
    public String mobile;
    public int accSource;
    public int accType;


    public VerifyCaptchaRequest(String cmd,String check_code, String mobile) {
        super(cmd);
        this.check_code = check_code;
        this.accSource = 1;
        this.accType = 1;
        this.mobile = mobile;
    }

    @Override
    protected BaseResponseData decodeResponse(String responseData) throws DrataviaParseException{
        return parseCaptchaResponse(responseData);
    }

    @Override
    protected BaseResponseData createResponse() {
        return createCaptchaResponse();
    }

    protected VerifyCaptcharResponse parseCaptchaResponse(String responseData) throws DrataviaParseException{
        // Casts the base class result; if super.decodeResponse returns any other type, the cast
        // throws ClassCastException.
        return (VerifyCaptcharResponse)super.decodeResponse(responseData);
    }

    protected VerifyCaptcharResponse createCaptchaResponse() {
        return new VerifyCaptcharResponse();
    }


}
