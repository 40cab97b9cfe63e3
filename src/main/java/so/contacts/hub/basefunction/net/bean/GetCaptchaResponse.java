/*
 * Response to a captcha request. It carries timeout and send_num as strings on top of the shared
 * status fields.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

public class GetCaptchaResponse extends BaseResponseData {
    private static final long serialVersionUID = 1L;
    public String timeout;
    public String send_num;

    public GetCaptchaResponse() {
        Class<Hack> hack = Hack.class;
    }

}
