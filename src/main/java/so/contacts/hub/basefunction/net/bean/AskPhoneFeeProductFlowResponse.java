/*
 * Response body for a phone-fee product query. It inherits the status fields and the isSuccess
 * check from BaseResponseData and hands out the nested product bean through getData.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

public class AskPhoneFeeProductFlowResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;
    private String msg;
    private ChargeTelephoneProductResponseBean data;

    public AskPhoneFeeProductFlowResponse() {
        Class<Hack> hack = Hack.class;
    }

    public ChargeTelephoneProductResponseBean getData() {
        return data;
    }
}
